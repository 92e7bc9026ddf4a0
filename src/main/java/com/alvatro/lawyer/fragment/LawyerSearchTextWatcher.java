package com.alvatro.lawyer.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alvatro.lawyer.util.StringUtils;

/**
 * LawyerSearchFragment's input watcher: shows or hides the clear button while the input changes,
 * and searches again from the first page when there is text.
 */
class LawyerSearchTextWatcher implements TextWatcher {
    final LawyerSearchFragment fragment;

    LawyerSearchTextWatcher(LawyerSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (StringUtils.isBlank(fragment.searchEditText.getText().toString())) {
            fragment.animateVisibility(View.GONE, 800);
        } else {
            fragment.animateVisibility(View.VISIBLE, 800);
            fragment.pageNo = 0;
            fragment.requestData();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
