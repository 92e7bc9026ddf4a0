/*
 * Title-bar callback for LawyerAddNoteFragment: the primary button finishes the activity, and the
 * secondary button calls submitNote on the fragment.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class TitleBarListener implements ViewClickCallback {
    final LawyerAddNoteFragment fragment;

    TitleBarListener(LawyerAddNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryClick(View v) {
        fragment.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View v) {
        fragment.submitNote();
    }
}
