/*
 * Logs each content change the rich editor reports. Its TAG is also the log tag used by
 * CaseReleaseFragment and InsertLinkDialogFragment.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.util.Logger;
import com.alvatro.richeditor.OnTextChangeListener;

class CaseTextChangeListener implements OnTextChangeListener {
    static final String TAG = "CaseInfoFragment";
    final CaseReleaseFragment caseFragment;

    CaseTextChangeListener(CaseReleaseFragment caseFragment) {
        this.caseFragment = caseFragment;
    }

    @Override
    public void onTextChange(String text) {
        Logger.logWithTag(TAG, text);
    }
}
