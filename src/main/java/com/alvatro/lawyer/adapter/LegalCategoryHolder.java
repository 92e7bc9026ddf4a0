/*
 * Keeps a legal-category row's title, name and separator views for LegalCategoryAdapter. It stores
 * itself as the row's tag, which the adapter reads back when the row is recycled.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class LegalCategoryHolder {
	final LegalCategoryAdapter adapter;
	TextView titleText;
	TextView categoryNameText;
	ImageView separatorIcon;

	public LegalCategoryHolder(LegalCategoryAdapter adapter, View view) {
		this.adapter = adapter;
		titleText = (TextView) view.findViewById(R.id.tvTitle);
		categoryNameText = (TextView) view.findViewById(R.id.tvCategoryName);
		separatorIcon = (ImageView) view.findViewById(R.id.imgSeparate);
		view.setTag(this);
	}
}
