package com.alvatro.lawyer.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row cache for ToolListAdapter; the adapter fills the fields on inflate.
 */
public class ToolViewHolder {
	final ToolListAdapter owner;
	RelativeLayout rootLayout;
	ImageView iconView;
	TextView nameView;
	ImageView redDotView;
	
	
	public ToolViewHolder(ToolListAdapter adapter) {
		owner = adapter;
	}
}
