/*
 * Fills the city screen once CityDataCache finishes loading. The screen leaves its loading state,
 * both adapters get the cached sections, cities and hot count, and each adapter is notified.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.manager.CityDataCache;

class CityLoadListener implements com.alvatro.lawyer.manager.CityDataListener {
    final CityChooseFragment owner;

    CityLoadListener(CityChooseFragment f) {
        owner = f;
    }

    @Override
    public void onCityDataReady() {
        // Does nothing while the sorted cities are still null, or when owner.getActivity() returns null.
        if (CityDataCache.getSortedCities() != null && (owner.getActivity() != null)) {
            owner.showContent();
            owner.splitAdapter.setItems(CityDataCache.getSortedSectionIndexes());
            owner.cityAdapter.setData(CityDataCache.getSortedCities(),
                    CityDataCache.getSortedHotCount());
            owner.cityAdapter.notifyDataSetChanged();
            owner.splitAdapter.notifyDataSetChanged();
        }
    }
}
