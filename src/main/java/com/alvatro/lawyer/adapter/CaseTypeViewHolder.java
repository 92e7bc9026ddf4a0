/*
 * Holds the name TextView of one case type row so that CaseTypeAdapter skips findViewById on
 * recycled rows.
 */
package com.alvatro.lawyer.adapter;

import android.widget.TextView;

public class CaseTypeViewHolder {
	final CaseTypeAdapter adapter;

	TextView nameView;
	
	public CaseTypeViewHolder(CaseTypeAdapter owner) {
		adapter = owner;
	}
}
