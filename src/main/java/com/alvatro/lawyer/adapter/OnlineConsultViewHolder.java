/*
 * Caches the avatar, texts, take-order button and ordered label of one consult row so
 * OnlineConsultAdapter can rebind a recycled row without repeating the lookups.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

class OnlineConsultViewHolder {

	final OnlineConsultAdapter adapter;

	ImageView iconView;
	TextView categoryView;
	TextView userNameView;
	TextView dateView;
	Button orderButton;
	TextView orderedView;
	TextView contentView;

	public OnlineConsultViewHolder(OnlineConsultAdapter adapter, View view) {
		this.adapter = adapter;
		this.iconView = (ImageView) view.findViewById(R.id.imgIcon);
		this.categoryView = (TextView) view
				.findViewById(R.id.tvCategoryName);
		this.userNameView = (TextView) view.findViewById(R.id.tvUserName);
		this.dateView = (TextView) view.findViewById(R.id.tvDate);
		this.orderButton = (Button) view.findViewById(R.id.btnGetOrder);
		this.orderedView = (TextView) view.findViewById(R.id.tvGetOrdered);
		this.contentView = (TextView) view.findViewById(R.id.tvContent);

		// The row's tag is the holder itself. Both OnlineConsultAdapter.getView and
		// OnlineConsultItemClickListener cast getTag() back to this class, so the row must keep
		// this tag and no other.
		view.setTag(this);
	}
}
