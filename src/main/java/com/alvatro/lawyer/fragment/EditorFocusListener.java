/*
 * Shows the release fragment's formatting toolbar while the rich editor has focus and hides it
 * when focus leaves. This way the toolbar, hidden in onViewCreated, is only visible during
 * editing.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

class EditorFocusListener implements View.OnFocusChangeListener {
    final CaseReleaseFragment caseFragment;

    EditorFocusListener(CaseReleaseFragment caseFragment) {
        this.caseFragment = caseFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            caseFragment.richToolbarScroll.setVisibility(View.VISIBLE);
        } else {
            caseFragment.richToolbarScroll.setVisibility(View.GONE);
        }
    }
}
