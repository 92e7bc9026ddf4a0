/*
 * Holds the child views of one comment row so CommentListAdapter.getView can rebind a recycled row
 * without repeating the lookups. The constructor finds each view by id and stores the holder as
 * the row's tag, which is how getView gets it back on reuse.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.widget.CircleImageView;
import com.alvatro.lawyer.widget.PraiseView;

public class CommentViewHolder {
    final CommentListAdapter adapter;
    CircleImageView avatar;
    TextView userName;
    ImageView joinImage;
    TextView dateView;
    TextView contentView;
    PraiseView praiseView;
    TextView expandView;

    public CommentViewHolder(CommentListAdapter adapter, View view) {
        this.adapter = adapter;
        avatar = (CircleImageView) view.findViewById(R.id.userIcon);
        userName = (TextView) view.findViewById(R.id.tvUserName);
        dateView = (TextView) view.findViewById(R.id.tvDate);
        praiseView = (PraiseView) view.findViewById(R.id.praiseView);
        contentView = (TextView) view.findViewById(R.id.tvContent);
        joinImage = (ImageView) view.findViewById(R.id.imgJoin);
        expandView = (TextView) view.findViewById(R.id.expand);
        view.setTag(this);
    }
}
