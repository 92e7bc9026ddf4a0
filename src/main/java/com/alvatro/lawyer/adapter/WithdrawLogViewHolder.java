/*
 * Looks up the date, state icon, state label, amount and remark views of one withdraw log row
 * once, and stores itself as the row's tag. WithdrawLogAdapter creates it only for freshly
 * inflated rows and reads it back with getTag for recycled ones.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class WithdrawLogViewHolder {
	final WithdrawLogAdapter adapter;

	TextView dateView;
	ImageView stateIcon;
	TextView stateView;
	TextView numberView;
	TextView remarkView;
	public WithdrawLogViewHolder(WithdrawLogAdapter owner, View view) {
		super();
		this.adapter = owner;
		
		dateView = (TextView) view.findViewById(R.id.tvDate);
		stateIcon = (ImageView) view.findViewById(R.id.imgState);
		stateView = (TextView) view.findViewById(R.id.tvState);
		numberView  = (TextView) view.findViewById(R.id.tvNumber);
		remarkView = (TextView) view.findViewById(R.id.tvRemark);
		
		view.setTag(this);
	}
}
