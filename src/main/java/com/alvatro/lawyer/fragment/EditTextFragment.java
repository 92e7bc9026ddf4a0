/*
 * Edits one piece of text. The title and initial text come from the "title" and "context"
 * arguments. loadData sets the header's right text and hands header clicks to
 * EditBarClickListener, which returns the edited text under the same "context" key.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.AppUtils;

public class EditTextFragment extends BaseFragment {

    EditText editText;

    /**
     * arguments must hold "title" and "context"; onActivityCreated reads both.
     */
    public static EditTextFragment newInstance(Bundle arguments) {
        EditTextFragment fragment = new EditTextFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_edit, null);
        // Looked up here because onActivityCreated and EditBarClickListener both use editText
        // later.
        editText = (EditText) contentView.findViewById(R.id.etEdit);
    }

    @Override
    protected void loadData() {
        headView.setRightText(getString(R.string.complete));
        headView.setOnClickListener(new EditBarClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        String title = getArguments().getString("title");
        headView.setTitle(title);

        editText.setText(getArguments().getString("context"));
        // Moves the cursor to the end of the prefilled text.
        editText.setSelection(editText.length());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses, including when the activity finishes.
        AppUtils.hideKeyboard(getActivity(), editText);
    }

}
