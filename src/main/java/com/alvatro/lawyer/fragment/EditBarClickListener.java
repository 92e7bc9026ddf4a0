/*
 * Handles the two header buttons of EditTextFragment. The primary button finishes the activity
 * without setting a result. The secondary button returns the edited text under the "context" extra
 * with RESULT_OK, then finishes.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class EditBarClickListener implements ViewClickCallback {
    final EditTextFragment owner;

    EditBarClickListener(EditTextFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPrimaryClick(View view) {
        owner.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View view) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("context", owner.editText.getText().toString());
        // The result is set before finish() so it is delivered to the caller.
        owner.getActivity().setResult(Activity.RESULT_OK, resultIntent);
        owner.getActivity().finish();
    }
}
