/*
 * Keeps a system message row's content and date views for SystemMessageAdapter. It stores itself
 * as the row's tag for reuse when the row is recycled.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.TextView;

import com.alvatro.lawyer.R;

class SystemMessageHolder {
	final SystemMessageAdapter adapter;
	TextView contentText;
	TextView dateText;

	public SystemMessageHolder(SystemMessageAdapter adapter, View view) {
		this.adapter = adapter;
		contentText = (TextView) view.findViewById(R.id.tvContent);
		dateText = (TextView) view.findViewById(R.id.tvDate);
		view.setTag(this);
	}

}
