/*
 * Jumps the city list to the letter tapped in the index. The letter is upper-cased and looked up
 * in the city adapter's letterPositions map. A letter with no entry gives a null Integer, and
 * unboxing it throws; the catch prints the error, so neither the list nor the selection changes.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

class CitySplitItemClickListener implements AdapterView.OnItemClickListener {
    final CityChooseFragment owner;

    CitySplitItemClickListener(CityChooseFragment f) {
        owner = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            String key = owner.splitAdapter.getItem(position).toString()
                    .toUpperCase();
            Integer keypos = owner.cityAdapter.letterPositions.get(key);
            owner.cityList.setSelection(keypos);
            owner.splitAdapter.setSelected(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
