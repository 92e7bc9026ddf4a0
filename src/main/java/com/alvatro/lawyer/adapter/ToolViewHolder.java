package com.alvatro.lawyer.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row cache for ToolAdapter2; the adapter fills the fields on inflate.
 */
public class ToolViewHolder {
	final ToolAdapter2 owner;
	RelativeLayout rootLayout;
	ImageView iconView;
	TextView nameView;
	ImageView redDotView;
	
	
	public ToolViewHolder(ToolAdapter2 adapter) {
		owner = adapter;
	}
}
