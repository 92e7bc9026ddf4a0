/*
 * Opens the edit screen for the product shown on the detail screen. It passes the current product
 * as the "data" extra and waits for a result.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvatro.lawyer.activity.NormalActivity;

class EditProductClickListener implements View.OnClickListener {
    final LegalProductInfoFragment fragment;
    EditProductClickListener(LegalProductInfoFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = NormalActivity.createIntent(fragment.getActivity(), LegalProductEditFragment.class.getName());
        Bundle bundle = new Bundle();
        intent.putExtra("data", fragment.product);
        intent.putExtras(bundle);
        // Request code 0 is handled by LegalProductInfoFragment.onActivityResult, which replaces
        // its product with the one the editor returns and redraws.
        fragment.startActivityForResult(intent, 0);
    }
}
