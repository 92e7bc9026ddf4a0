package com.alvatro.lawyer.adapter;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

class ChatViewHolder {
	final ChatAdapter adapter;
	ImageView userIconView;
	TextView contentView;
	TextView mindView;
	/**
	 * Finds the chat row views once and tags the view with this holder for reuse.
	 */
	public ChatViewHolder(ChatAdapter adapter, View v) {
		this.adapter = adapter;
		
		userIconView = (ImageView)v.findViewById(R.id.user_icon);
		contentView = (TextView) v.findViewById(R.id.tvContent);
		// Without LinkMovementMethod the LinkSpan of a link in the text would not get clicks.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		mindView = (TextView) v.findViewById(R.id.tvMind);
		
		v.setTag(this);
	}
}
