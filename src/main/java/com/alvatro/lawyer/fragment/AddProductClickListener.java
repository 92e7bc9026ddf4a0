/*
 * Click handler for the list screen's add button that checks the account's lawyer approval first.
 * Approved accounts open the edit screen. Other accounts get a confirm dialog that offers
 * authentication.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.util.DialogHelper;

class AddProductClickListener implements View.OnClickListener {
    final LegalProductListFragment fragment;
    AddProductClickListener(LegalProductListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        if (AccountManager.getInstance().isLawyerApproved()) {
            Intent intent = NormalActivity.createIntent(fragment.getActivity(), LegalProductEditFragment.class.getName());
            // Request code 0 matches the case in LegalProductListFragment.onActivityResult, which
            // reloads the list when the editor returns RESULT_OK.
            fragment.startActivityForResult(intent, 0);
        } else {
            // This listener is passed to the dialog so AddProductAuthNowListener can reach the
            // fragment's activity.
            DialogHelper.showCustomConfirmDialog(fragment.getActivity(), fragment.getString(R.string.no_lawyer_hint), fragment.getString(R.string.auth_now), new AddProductAuthNowListener(this));
        }
    }
}
