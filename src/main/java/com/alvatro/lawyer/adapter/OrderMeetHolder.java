/*
 * Keeps a meeting row's icon, name, times, category and state views for OrderMeetAdapter. It
 * stores itself as the row's tag for reuse when the row is recycled.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class OrderMeetHolder {
	final OrderMeetAdapter adapter;
	ImageView iconView;
	TextView nameText;
	TextView meetMsgText;
	TextView categoryText;
	TextView stateText;

	public OrderMeetHolder(OrderMeetAdapter adapter, View view) {
		this.adapter = adapter;
		iconView = (ImageView) view.findViewById(R.id.imgIcon);
		categoryText = (TextView) view.findViewById(R.id.tvCategoryName);
		nameText = (TextView) view.findViewById(R.id.tvName);
		meetMsgText = (TextView) view.findViewById(R.id.tvMeetMsg);
		stateText = (TextView) view.findViewById(R.id.tvState);
		view.setTag(this);
	}

}
