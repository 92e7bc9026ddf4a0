/*
 * Looks up a lawyer row's name, firm, attention text and two icons once. It stores itself as the
 * row's tag so a recycled row can hand these views back through getTag instead of searching again.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class LawyerItemHolder {
	public TextView lawyerName;
	public TextView firmName;
	public TextView attentionText;
	public ImageView userIcon;
	public ImageView joinIcon;
	
	public LawyerItemHolder(View convertView) {
		userIcon = (ImageView) convertView.findViewById(R.id.userIcon);
		joinIcon = (ImageView) convertView.findViewById(R.id.imgJoin);
		lawyerName = (TextView) convertView.findViewById(R.id.tvLawyerName);
		firmName = (TextView) convertView.findViewById(R.id.tvFirmName);
		attentionText = (TextView) convertView.findViewById(R.id.tvAttention);
		convertView.setTag(this);
	}
}
