/*
 * Looks up every view of one case_item row once and stores itself as the row's tag, so that
 * CaseAdapter.getView can recover it from a recycled row with getTag. The constructor is meant for
 * a freshly inflated row. Any field whose id is absent from the layout stays null.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.widget.CircleImageView;

class CaseViewHolder {
	final CaseAdapter adapter;
	
	View lawyerInfoView;
	View statusLayout;
	TextView cacheStateView;
	CircleImageView avatarView;
	TextView userNameView;
	TextView dateView;
	ImageView joinIcon;
	TextView statusText;
	TextView titleView;
	ImageView caseImageView;
	TextView contentView;
	TextView commentCountView;
	TextView praiseCountView;
	TextView shareCountView;
	TextView browseCountView;
	TextView categoryView;
	ProgressBar progressBar;
	

	public CaseViewHolder(CaseAdapter adapter, View v) {
		this.adapter = adapter;
		
		// The lawyer header and the status block are alternatives; CaseAdapter shows exactly one
		// of them depending on its mode.
		lawyerInfoView = v.findViewById(R.id.rlLawyerInfo);
		statusLayout = v.findViewById(R.id.rlStatus);
		cacheStateView = (TextView)v.findViewById(R.id.tvCacheState);

		avatarView = (CircleImageView) v.findViewById(R.id.userIcon);
		userNameView = (TextView) v.findViewById(R.id.tvUserName);
		dateView = (TextView) v.findViewById(R.id.tvDate);
		joinIcon = (ImageView) v.findViewById(R.id.imgJoin);
		statusText = (TextView) v.findViewById(R.id.tvStatus);
		
		titleView = (TextView) v.findViewById(R.id.tvTitle);
		caseImageView = (ImageView) v.findViewById(R.id.imgCase);
		contentView = (TextView) v.findViewById(R.id.tvContent);

		commentCountView = (TextView) v.findViewById(R.id.tvCommentCount);
		praiseCountView = (TextView) v.findViewById(R.id.tvPraiseCount);
		shareCountView = (TextView) v.findViewById(R.id.tvShareCount);
		browseCountView = (TextView) v.findViewById(R.id.tvBrowseCount);
		categoryView = (TextView) v.findViewById(R.id.tvCategoryName);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBarLoading);

		// Tagging here is why CaseAdapter never calls setTag itself; without this line, getTag on
		// a recycled row would return null.
		v.setTag(this);
	}
}
