package com.alvatro.lawyer.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the category list by the whole current text of the search box on every edit.
 */
class CategorySearchWatcher implements TextWatcher {
    final LegalCategorySearchFragment fragment;

    CategorySearchWatcher(LegalCategorySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.filterCategories(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
