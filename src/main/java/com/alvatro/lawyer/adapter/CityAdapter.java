/*
 * Feeds a city list in which the first hotCount entries form a hot section and the remaining
 * entries are grouped under letter headers. setData must run before the list renders. It stores
 * the data and builds letterPositions, a map from each header label to the row where that group
 * starts, which a side index can use to jump there. getView uses the same hotCount boundary to
 * decide which rows show a header and which show a divider line.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.CityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityAdapter extends BaseAdapter {

	Context context;
	List<CityBean> cities = new ArrayList<CityBean>();
	/**
	 * Number of leading rows in cities that belong to the hot section; rows at or past this index
	 * are alphabetic.
	 */
	int hotCount;

	/**
	 * Maps a header label to its list position. For example, hotCount 3 and a split row "b" at
	 * index 7 give {热门: 0, B: 7}. If a label occurs twice, the later position overwrites the
	 * earlier one.
	 */
	public Map<String, Integer> letterPositions = new HashMap<String, Integer>();

	public CityAdapter(Context context) {
		this.context = context;
	}

	public int getHotCount() {
		return hotCount;
	}

	public void setData(List<CityBean> data, int hotCount) {
		letterPositions.clear();
		this.cities = data;
		this.hotCount = hotCount;
		// 热门搜索
		if (hotCount > 0) {
			letterPositions.put("热门", 0);
		}
		// Scanning starts at hotCount, so hot rows never add letter entries, even if they are
		// marked as split.
		for (int i = hotCount; i < data.size(); i++) {
			if (data.get(i).isSplit()) {
				letterPositions.put(data.get(i).getSplit().toUpperCase(), i);
			}
		}
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		CityViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.city_list_itme, null);
			viewHolder = new CityViewHolder(this);
			viewHolder.hotView = (TextView) view.findViewById(R.id.tvHot);
			viewHolder.nameView = (TextView) view.findViewById(R.id.tvCityName);
			viewHolder.lineView = (ImageView) view.findViewById(R.id.imgLine);
			view.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) view.getTag();
		}
		CityBean item = (CityBean) getItem(position);

		viewHolder.nameView.setText(item.getCityName());
		// Alphabetic rows show their upper-cased letter header when they start a group and a
		// divider line otherwise. Both visibilities are set on each branch because recycled rows
		// keep the state of their previous bind.
		if (position >= hotCount) {
			if (item.isSplit()) {
				viewHolder.hotView.setVisibility(View.VISIBLE);
				viewHolder.hotView.setText(item.getSplit().toUpperCase());
				viewHolder.lineView.setVisibility(View.GONE);
			} else {
				viewHolder.hotView.setVisibility(View.GONE);
				viewHolder.lineView.setVisibility(View.VISIBLE);
			}
		} else {
			// Only the first hot row carries the 热门 header; every other hot row gets the divider.
			if (position == 0) {
				viewHolder.hotView.setVisibility(View.VISIBLE);
				viewHolder.hotView.setText("热门");
				viewHolder.lineView.setVisibility(View.GONE);
			} else {

				viewHolder.hotView.setVisibility(View.GONE);
				viewHolder.lineView.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}
	
	/**
	 * Null observers are dropped here instead of being passed to BaseAdapter.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
