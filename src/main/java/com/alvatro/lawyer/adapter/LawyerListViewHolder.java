/*
 * Caches the avatar, join badge, name and summary views of one row for LawyerFriendAdapter. It
 * stores itself as the row's tag so a recycled row can be rebound without finding its views again.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class LawyerListViewHolder {
    final LawyerFriendAdapter adapter;
    ImageView avatar;
    ImageView joinImage;
    TextView nameView;
    TextView summaryView;

    public LawyerListViewHolder(LawyerFriendAdapter adapter, View view) {
        this.adapter = adapter;
        avatar = (ImageView) view.findViewById(R.id.userIcon);
        joinImage = (ImageView) view.findViewById(R.id.imgJoin);
        nameView = (TextView) view.findViewById(R.id.tvName);
        summaryView = (TextView) view.findViewById(R.id.tvSummer);
        view.setTag(this);
    }
}
