/*
 * Shows each ProfessionItem's name in a single_list_itme row, reusing recycled rows and only
 * rewriting their name text; a null list shows no rows.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ProfessionItem;

import java.util.List;

/**
 * List of profession (case type) names, one per row.
 */
public class ProfessionListAdapter extends BaseAdapter {
	Context context;
	List<ProfessionItem> items;

	public ProfessionListAdapter(Context context, List<ProfessionItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.single_list_itme, null);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.tvName);
		// The name is set on every bind because a recycled row still holds the previous item's
		// text.
		nameView.setText(items.get(position).getName());
		return convertView;
	}
}
