/*
 * Keeps one message row's icon, name, date, content, hint and delete-marker views for
 * MessageInfoAdapter. It stores itself as the row's tag so recycled rows can reuse the lookups.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

class MessageInfoHolder {
	final MessageInfoAdapter adapter;
	ImageView iconView;
	TextView nameText;
	TextView dateText;
	TextView contentText;
	TextView msgHitText;
	TextView deleteCheck;
	/**
	 * The constructor leaves this at 0 until a caller assigns it.
	 */
	int position;

	public MessageInfoHolder(MessageInfoAdapter adapter, View view) {
		this.adapter = adapter;
		iconView = (ImageView) view.findViewById(R.id.imgIcon);

		nameText = (TextView) view.findViewById(R.id.tvName);
		dateText = (TextView) view.findViewById(R.id.tvDate);
		contentText = (TextView) view.findViewById(R.id.tvContent);
		msgHitText = (TextView) view.findViewById(R.id.tvMsgHit);
		deleteCheck = (TextView) view.findViewById(R.id.cbDelete);
		view.setTag(this);
	}

}
