/*
 * Jumps the city list to the section of a tapped index letter and marks that letter as selected.
 * The letter is found through cityAdapter.letterPositions.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

class FilterCitySplitItemClickListener implements AdapterView.OnItemClickListener {
    final FilterCityChooseFragment fragment;

    FilterCitySplitItemClickListener(FilterCityChooseFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Any exception in these steps is caught and printed. The selection changes only after the
        // list has moved.
        try {
            String select = fragment.splitAdapter.getItem(position).toString().toUpperCase();
            int sectionPosition = fragment.cityAdapter.letterPositions.get(select);
            fragment.cityListView.setSelection(sectionPosition);
            fragment.splitAdapter.setSelected(position);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
