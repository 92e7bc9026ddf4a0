/*
 * Keeps the views of a team lawyer row, including the two click areas: the row root and the icon
 * layout. It stores itself as the row's tag, and TeamLawyerAdapter later reads it back both on
 * recycle and in its root-click handler.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class TeamLawyerHolder {
	final TeamLawyerAdapter adapter;
	View teamRoot;
	View iconLayout;
	ImageView userIcon;
	ImageView joinIcon;
	TextView nameText;
	TextView summaryText;
	public TeamLawyerHolder(TeamLawyerAdapter adapter, View view) {
		this.adapter = adapter;
		teamRoot = view.findViewById(R.id.llTeamRoot);
		iconLayout = view.findViewById(R.id.rlIcon);
		userIcon = (ImageView) view.findViewById(R.id.userIcon);
		joinIcon = (ImageView) view.findViewById(R.id.imgJoin);
		nameText = (TextView) view.findViewById(R.id.tvName);
		summaryText = (TextView) view.findViewById(R.id.tvSummer);
		view.setTag(this);
	}
}
