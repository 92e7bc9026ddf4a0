/*
 * A headerless city picker with two lists: a section index and the cities themselves. City data
 * comes from CityDataCache. If no cities are cached yet, a listener is registered and a request
 * started; otherwise both adapters are filled right away. Index clicks, scrolling and city clicks
 * are handled by separate listener classes that receive this fragment, and the chosen-city
 * callback is stored through setCityChosenListener.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.CityAdapter;
import com.alvatro.lawyer.adapter.CityIndexAdapter;
import com.alvatro.lawyer.manager.CityDataCache;

/**
 * Description:城市筛选，按照城市索引排列
 */
public class FilterCityChooseFragment extends BaseFragment {
    CityIndexAdapter splitAdapter;
    CityAdapter cityAdapter;
    ListView cityListView, splitListView;
    CityChooseCallback cityChosenListener;

    @Override
    protected void onRetry() {

    }

    public void setCityChosenListener(CityChooseCallback cityChosenListener) {
        this.cityChosenListener = cityChosenListener;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_city_choose, null);
        // Cleared here because onCreateView reads showHead right after inflateContent. With it
        // false, onActivityCreated also skips loadData.
        showHead = false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        cityListView = (ListView) contentView.findViewById(R.id.lvCity);
        splitListView = (ListView) contentView.findViewById(R.id.lvCitySplit);
        DisplayMetrics dm = new DisplayMetrics();
        // The default display's metrics are read and passed to the index adapter.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        splitAdapter = new CityIndexAdapter(getActivity(), dm);
        splitListView.setAdapter(splitAdapter);
        splitListView.setOnItemClickListener(new FilterCitySplitItemClickListener(this));
        cityAdapter = new CityAdapter(getActivity());

        // A null city list means the cache holds no data. In that case the adapters are left empty
        // here, and FilterCityDataListener is registered before the request starts.
        if (CityDataCache.getCities() == null) {
            CityDataCache.setListener(new FilterCityDataListener(this));
            CityDataCache.requestUnsortedCities();
        } else {
            splitAdapter.setItems(CityDataCache.getSectionIndexes());
            cityAdapter.setData(CityDataCache.getCities(), CityDataCache.getHotCount());
        }
        // The city adapter is attached on both paths, whether or not it has data yet.
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnScrollListener(new FilterCityScrollListener(this));
        cityListView.setOnItemClickListener(new CityChooseListener(this));
    }
}
