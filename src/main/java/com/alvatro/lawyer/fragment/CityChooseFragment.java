/*
 * Shows a city picker: a letter index list beside the city list, both filled from CityDataCache.
 * If the cache has no sorted cities yet, it shows a loading state, registers CityLoadListener and
 * requests the data, and that listener fills both adapters once the data arrives. Tapping a city
 * opens a RegionPickerDialog, and returnRegion hands the chosen region back as the activity
 * result.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.CityAdapter;
import com.alvatro.lawyer.adapter.CityIndexAdapter;
import com.alvatro.lawyer.bean.RegionBean;
import com.alvatro.lawyer.manager.CityDataCache;

public class CityChooseFragment extends BaseFragment {

    ListView cityList, splitList;
    CityIndexAdapter splitAdapter;
    CityAdapter cityAdapter;

    /**
     * Written by CityScrollListener and read by CitySplitRunnable. lastVisible actually holds the
     * list's total item count, not the last visible position.
     */
    int firstVisible, lastVisible;
    RegionPickerDialog childDialog;

    @Override
    protected void onRetry() {
    }

    /**
     * Replaces contentView with the city layout after the base inflation. initData looks up both
     * lists from it.
     */
    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);

        contentView = inflater.inflate(R.layout.fragment_city_choose, null);

    }

    /**
     * Returns the region under the "city" extra with RESULT_OK and closes the activity, so the
     * caller must read that key.
     */
    public void returnRegion(RegionBean region) {
        Intent newIntent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("city", region);
        newIntent.putExtras(b);
        getActivity().setResult(Activity.RESULT_OK, newIntent);
        getActivity().finish();
    }

    @Override
    protected void loadData() {
        headView.setTitle(getString(R.string.city_choose));

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        cityList = (ListView) contentView.findViewById(R.id.lvCity);
        splitList = (ListView) contentView.findViewById(R.id.lvCitySplit);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The index adapter gets the display metrics, so it can size itself to the screen.
        splitAdapter = new CityIndexAdapter(getActivity(), dm);
        splitList.setAdapter(splitAdapter);
        splitList.setOnItemClickListener(new CitySplitItemClickListener(this));

        cityAdapter = new CityAdapter(getActivity());
        // A null sorted list means the data has not loaded yet. The adapters are then left empty
        // until CityLoadListener fills them.
        if (CityDataCache.getSortedCities() == null) {
            CityDataCache.setListener(new CityLoadListener(this));
            showLoading();
            CityDataCache.requestCities();
        } else {
            splitAdapter.setItems(CityDataCache.getSortedSectionIndexes());
            cityAdapter.setData(CityDataCache.getSortedCities(),
                    CityDataCache.getSortedHotCount());
        }

        cityList.setAdapter(cityAdapter);
        cityList.setOnScrollListener(new CityScrollListener(this));
        cityList.setOnItemClickListener(new CityItemClickListener(this));

    }


}
