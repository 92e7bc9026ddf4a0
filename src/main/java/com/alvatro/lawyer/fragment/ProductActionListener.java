/*
 * Header click handler for the product detail screen. The primary click closes the screen. The
 * secondary click shares an on-shelf product or asks to put an off-shelf one back up.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.widget.ViewClickCallback;

class ProductActionListener implements ViewClickCallback {

    final LegalProductInfoFragment fragment;

    ProductActionListener(LegalProductInfoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryClick(View view) {
        fragment.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View view) {
        // Only status "1" uses shareDialog, which ShareRunnable creates after refreshView.
        if (fragment.product.getStatus().equals("1"))
            fragment.shareDialog.showSharePopup(fragment.contentView);
        else {
            String message = fragment.getString(R.string.shelves_hint2);
            // ProductStatusConfirmListener sends the put-up request once the user confirms.
            DialogHelper.showConfirmDialog(fragment.getActivity(), message, new ProductStatusConfirmListener(this));
        }
    }
}
