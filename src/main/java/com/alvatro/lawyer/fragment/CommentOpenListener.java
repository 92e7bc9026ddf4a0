/*
 * Opens the comment popup for a case with a non-blank id: state "1" shows it, any other state
 * shows a disabled hint, and a blank id does nothing.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

class CommentOpenListener implements View.OnClickListener {

    final CommentFragment fragment;

    CommentOpenListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils.isBlank(fragment.caseId)) {
            if (fragment.state.equals("1"))
                fragment.showCommentWindow();
            else DialogHelper.showToastCenter(fragment.getActivity(), fragment.getString(R.string.case_disable_hint));
        }
    }
}
