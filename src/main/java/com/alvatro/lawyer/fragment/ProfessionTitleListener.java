/*
 * Handles the two header buttons for ProfessionFragment. The primary one closes the screen without
 * setting a result. The secondary one saves the user grid's items to
 * AuthFragment2.selectedProfessions and finishes with RESULT_OK.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class ProfessionTitleListener implements ViewClickCallback {
    final ProfessionFragment owner;

    ProfessionTitleListener(ProfessionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPrimaryClick(View view) {
        owner.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View view) {
        AuthFragment2.selectedProfessions = owner.userAdapter.getItems();
        owner.getActivity().setResult(Activity.RESULT_OK);
        owner.getActivity().finish();
    }
}
