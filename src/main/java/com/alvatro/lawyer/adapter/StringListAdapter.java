/*
 * Lists plain strings in single_list_itme rows, reusing rows through a StringListHolder kept in
 * the view tag. setItems swaps in the caller's list by reference without notifying, so callers
 * call notifyDataSetChanged to redraw.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatro.lawyer.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount works before setItems is called; passing null to setItems would
	 * make getCount throw.
	 */
	List<String> items = new ArrayList<String>();
	Context context;
	public StringListAdapter(Context context) {
		super();
		this.context = context;
	}
	
	public void setItems(List<String> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringListHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.single_list_itme, null);
			holder = new StringListHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			
			convertView.setTag(holder);
		}else
			holder = (StringListHolder) convertView.getTag();
		
		holder.nameView.setText(items.get(position));
		return convertView;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are dropped here instead of reaching the base observable, which rejects
		// null with an exception.
		if(observer!=null)
			super.unregisterDataSetObserver(observer);
	}

}
