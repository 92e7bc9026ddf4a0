/*
 * Forwards a tapped row of the city list to the fragment's cityChosenListener. The CityBean is
 * looked up in the fragment's cityAdapter by row position.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.bean.CityBean;

class CityChooseListener implements AdapterView.OnItemClickListener {
    final FilterCityChooseFragment fragment;

    CityChooseListener(FilterCityChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast assumes every row of cityAdapter holds a CityBean.
        CityBean city = (CityBean) fragment.cityAdapter.getItem(position);
        // With no callback registered, the click is ignored.
        if (fragment.cityChosenListener != null) {
            fragment.cityChosenListener.onCitySelected(city);
        }
    }
}
