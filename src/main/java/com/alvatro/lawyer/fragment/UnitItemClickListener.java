/*
 * Copies the tapped unit into the edit form's unit text and closes the popup, which triggers
 * UnitDismissListener. ProductSaveListener reads this text while the switcher shows the list.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

class UnitItemClickListener implements AdapterView.OnItemClickListener {
    final LegalProductEditFragment fragment;
    UnitItemClickListener(LegalProductEditFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.unitText.setText(fragment.unitAdapter.getItem(position).toString());
        fragment.unitPopup.dismiss();
    }
}
