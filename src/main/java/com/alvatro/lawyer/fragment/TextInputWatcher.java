/*
 * Watches the CaseSearchFragment search field on each text change: a blank field hides the clean
 * button with an 800 ms animation, calls onLoadMore and disables the right button, while any
 * non-blank text shows the clean button and enables the right button.
 */
package com.alvatro.lawyer.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alvatro.lawyer.util.StringUtils;

class TextInputWatcher implements TextWatcher {
    final CaseSearchFragment fragment;

    TextInputWatcher(CaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (StringUtils.isBlank(fragment.searchEdit.getText().toString())) {

            fragment.animateCleanButton(View.GONE, 800);
            fragment.onLoadMore();
            fragment.rightButton.setEnabled(false);
        } else {


            fragment.animateCleanButton(View.VISIBLE, 800);
            fragment.rightButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
