/*
 * Records the tapped grid position as the adapter's selection, then calls notifyDataSetChanged so
 * every visible cell redraws with the new selection.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
    final RegionPickerDialog dialog;
    RegionItemClickListener(RegionPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.adapter.selectedPosition = position;
        dialog.adapter.notifyDataSetChanged();
    }
}
