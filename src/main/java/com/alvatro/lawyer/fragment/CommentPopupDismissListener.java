/*
 * When the popup closes, restores the window alpha set to 0.7 on open and hides the keyboard if
 * inputVisible says it is still shown.
 */
package com.alvatro.lawyer.fragment;

import android.widget.PopupWindow;

import com.alvatro.lawyer.util.AppUtils;

class CommentPopupDismissListener implements PopupWindow.OnDismissListener {

    final CommentFragment fragment;

    CommentPopupDismissListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        AppUtils.setWindowAlpha(1f, fragment.getActivity());
        if (fragment.inputVisible) {
            AppUtils.toggleKeyboard(fragment.getActivity());
        }
    }
}
