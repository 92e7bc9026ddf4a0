/*
 * Handler for the detail screen's take-down button. It asks for confirmation and gives
 * ShelvesConfirmListener the status "0" to send once the user confirms.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DialogHelper;

class ShelvesClickListener implements View.OnClickListener {
    final LegalProductInfoFragment owner;
    ShelvesClickListener(LegalProductInfoFragment owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        String message = owner.getString(R.string.shelves_hint);
        DialogHelper.showConfirmDialog(owner.getActivity(), message, new ShelvesConfirmListener(this,"0"));
    }
}
