/*
 * Keeps a legal product row's name, state, summary and sales text views for LegalProductAdapter.
 * It stores itself as the row's tag for reuse when the row is recycled.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class LegalProductHolder {
	final LegalProductAdapter adapter;
	TextView nameText;
	TextView stateText;
	TextView picText;
	TextView sellText;
	public LegalProductHolder(LegalProductAdapter adapter, View view) {
		this.adapter = adapter;
		nameText = (TextView) view.findViewById(R.id.tvLegalName);
		stateText = (TextView) view.findViewById(R.id.tvLegalState);
		picText = (TextView) view.findViewById(R.id.tvLegalPic);
		sellText = (TextView) view.findViewById(R.id.tvLegalSell);
		view.setTag(this);
	}
}
