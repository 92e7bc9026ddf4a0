/*
 * Writes the full text of CaseInfoFragment's content field to the log after every edit, tagged
 * "CaseInfoFragment". The other two callbacks do nothing.
 */
package com.alvatro.lawyer.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvatro.lawyer.util.Logger;

/**
 * Watches the case content field of CaseInfoFragment. Text changes are only logged.
 */
class ContentTextWatcher implements TextWatcher {
    final CaseInfoFragment fragment;

    ContentTextWatcher(CaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called once per edit with the complete current text, not just the changed part.
        Logger.logWithTag("CaseInfoFragment", s.toString());
    }
}
