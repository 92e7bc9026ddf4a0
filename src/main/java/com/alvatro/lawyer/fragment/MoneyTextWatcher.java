/*
 * onTextChanged calls refreshFees once per edit, so every keystroke, paste or deletion recomputes
 * the fees. The before and after hooks do nothing.
 */
package com.alvatro.lawyer.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the fees each time the amount changes.
 */
class MoneyTextWatcher implements TextWatcher {
    final LawyerFeeFragment fragment;

    MoneyTextWatcher(LawyerFeeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.refreshFees();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
