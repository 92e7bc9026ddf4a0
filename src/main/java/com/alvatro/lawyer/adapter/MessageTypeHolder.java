package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

/**
 * Child views of one message category row. The holder tags the row with itself for reuse.
 */
class MessageTypeHolder {
	final MessageTypeAdapter adapter;
	ImageView iconView;
	TextView nameText;
	TextView dateText;
	TextView contentText;
	TextView msgHitText;

	public MessageTypeHolder(MessageTypeAdapter adapter, View view) {
		this.adapter = adapter;
		iconView = (ImageView) view.findViewById(R.id.imgIcon);
		nameText = (TextView) view.findViewById(R.id.tvName);
		dateText = (TextView) view.findViewById(R.id.tvDate);
		contentText = (TextView) view.findViewById(R.id.tvContent);
		msgHitText = (TextView) view.findViewById(R.id.tvMsgHit);
		view.setTag(this);
	}
}
