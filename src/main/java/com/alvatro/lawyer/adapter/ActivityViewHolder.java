/*
 * Caches the icon, name, free, state and date views of one activity row, found once when the row
 * is inflated so rebinding skips repeated findViewById lookups.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class ActivityViewHolder
{
    ImageView icon;
    TextView activityName;
    TextView freeView;
    TextView stateView;
    TextView dateView;
    final ActivityListAdapter adapter;

    public ActivityViewHolder(ActivityListAdapter adapter, View view) {
        this.adapter = adapter;
        this.icon = (ImageView) view.findViewById(R.id.imgIcon);
        this.activityName = (TextView) view.findViewById(R.id.tvActivityName);
        this.freeView = (TextView) view.findViewById(R.id.tvFree);
        this.stateView = (TextView) view.findViewById(R.id.tvState);
        this.dateView = (TextView) view.findViewById(R.id.tvDate);
        // Tagging the view with the holder lets a recycled row return it through getTag().
        view.setTag(this);
    }
}
