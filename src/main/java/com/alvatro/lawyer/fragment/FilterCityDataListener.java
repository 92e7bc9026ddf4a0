/*
 * Fills the city picker when CityDataCache reports that its data is ready. The section indexes go
 * to the fragment's splitAdapter, and the cities with the hot count go to cityAdapter. Both
 * adapters are then notified so their lists redraw.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.manager.CityDataCache;
import com.alvatro.lawyer.manager.CityDataListener;

class FilterCityDataListener implements CityDataListener {
    final FilterCityChooseFragment fragment;

    FilterCityDataListener(FilterCityChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCityDataReady() {
        // Skipped while cities are not loaded or getActivity() is null; the data is set before notifying.
        if (CityDataCache.getCities() != null && fragment.getActivity() != null) {
            fragment.splitAdapter.setItems(CityDataCache.getSectionIndexes());
            fragment.cityAdapter.setData(CityDataCache.getCities(), CityDataCache.getHotCount());
            // Notified only after both setters ran, so each list redraws from the same cache
            // state.
            fragment.cityAdapter.notifyDataSetChanged();
            fragment.splitAdapter.notifyDataSetChanged();
        }
    }
}
