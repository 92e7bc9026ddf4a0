/*
 * Supplies region names to a grid, one inflated item per region, and marks a single selected item
 * by disabling its text view.
 */
package com.alvatro.lawyer.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.RegionBean;

import java.util.List;

public class RegionAdapter extends BaseAdapter {
    Context         context;
    List<RegionBean> regions;
    /**
     * -1 means nothing is selected. The click listener sets this value, and the picker dialog
     * reads it back.
     */
    public int         selectedPosition = -1;

    public RegionAdapter(Context context) {
        this.context = context;
    }

    public void setRegions(List<RegionBean> regions) {
        this.regions = regions;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be shown before setRegions is called.
        return regions == null ? 0 : regions.size();
    }

    @Override
    public Object getItem(int i) {
        return regions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new item is inflated on each call, so the enabled state always matches the current
        // selectedPosition.
        view = LayoutInflater.from(context).inflate(R.layout.city_area_item_layout, null);
        TextView areaView = (TextView) view.findViewById(R.id.area);
        areaView.setText(regions.get(i).getCityName());
        // Only the selected cell is disabled. After notifyDataSetChanged the old selection is
        // re-enabled when it is redrawn.
        if (selectedPosition == i)
            areaView.setEnabled(false);
        else
            areaView.setEnabled(true);
        return view;
    }
}
