/*
 * Watches the search box of ActivitySignUpListFragment and reads the box's own text instead of s.
 * Blank input passes View.GONE to setStateAnimated with 800, while other input passes
 * View.VISIBLE. When the text differs from the fragment's keyword, ignoring case, paging restarts
 * at 0 and data is requested.
 */
package com.alvatro.lawyer.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alvatro.lawyer.util.StringUtils;

class SearchTextWatcher implements TextWatcher {
    final ActivitySignUpListFragment fragment;

    SearchTextWatcher(ActivitySignUpListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (StringUtils.isBlank(fragment.searchInput.getText().toString())) {
            fragment.setStateAnimated(View.GONE, 800);
        } else {
            fragment.setStateAnimated(View.VISIBLE, 800);
            // The comparison ignores case, so changing only the letter case of the keyword starts
            // no new request.
            if (!fragment.keyword.equalsIgnoreCase(fragment.searchInput.getText().toString())) {
                fragment.pageNo = 0;
                fragment.requestData();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
