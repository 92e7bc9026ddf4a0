/*
 * Holds the text view of one string row; StringListAdapter fills it in after inflating.
 */
package com.alvatro.lawyer.adapter;

import android.widget.TextView;

public class StringListHolder {
	final StringListAdapter adapter;
	TextView nameView;
	public StringListHolder(StringListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
