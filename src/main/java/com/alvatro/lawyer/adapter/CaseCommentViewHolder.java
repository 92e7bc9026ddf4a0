/*
 * Caches the child views of one comment row so CommentAdapter can rebind a recycled row without
 * repeating the lookups.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.widget.CircleImageView;

public class CaseCommentViewHolder {

	final CommentAdapter adapter;

	CircleImageView avatarView;

	ImageView joinView;
	TextView nameView;
	TextView dateView;
	TextView contentView;

	public CaseCommentViewHolder(CommentAdapter adapter, View view) {
		this.adapter = adapter;

		this.avatarView = (CircleImageView) view.findViewById(R.id.userIcon);
		this.joinView = (ImageView) view.findViewById(R.id.imgJoin);
		this.nameView = (TextView) view.findViewById(R.id.tvName);
		this.dateView = (TextView) view.findViewById(R.id.tvDate);
		this.contentView = (TextView) view.findViewById(R.id.tvContent);
		// The holder is stored as the row's own tag, and CommentAdapter.getView casts
		// convertView.getTag() back to this class when it reuses a row.
		view.setTag(this);
	}

}
