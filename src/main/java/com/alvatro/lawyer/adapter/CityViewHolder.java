/*
 * Caches the header, name and divider views of a city row; CityAdapter.getView fills these fields
 * and tags the row with the holder.
 */
package com.alvatro.lawyer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CityViewHolder {
	final CityAdapter adapter;
	TextView hotView;
	TextView nameView;
	ImageView lineView;

	public CityViewHolder(CityAdapter adapter) {
		this.adapter = adapter;
	}
}
