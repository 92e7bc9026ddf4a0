/*
 * Opens a region picker for the tapped city. The dialog lists the city's child regions and is
 * stored on the owner, so it can be closed later. Its selection is reported to a
 * RegionDialogListener that holds this listener.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.bean.CityBean;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityChooseFragment owner;

    CityItemClickListener(CityChooseFragment f) {
        owner = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CityBean item = (CityBean) owner.cityAdapter.getItem(position);
        owner.childDialog = new RegionPickerDialog(owner.getActivity(), item.getChildrens(),
                new RegionDialogListener(this));

        owner.childDialog.show();
    }
}
