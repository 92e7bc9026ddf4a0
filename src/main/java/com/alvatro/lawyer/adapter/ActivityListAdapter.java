/*
 * Shows a list of ActivityItemBean entries, one row per item, with name, price, state label, date
 * range and a thumbnail. The constructor fixes the thumbnail size and loads the state labels once.
 * getView either takes the ActivityViewHolder from a recycled row's tag or inflates a new row,
 * then fills every field from the item at that position.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ActivityItemBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

public class ActivityListAdapter extends BaseAdapter {

    public Context context;
    List<ActivityItemBean> activities;
    int imageWidth;
    int imageHeight;
    /**
     * Labels from the activity_state array, indexed directly by an item's state, so every state
     * value must be a valid index into it.
     */
    String[] states;

    public ActivityListAdapter(final Context context, final List<ActivityItemBean> items) {
        this.context = context;
        this.activities = items;
        // Thumbnail size in pixels, 94 by 70 dp. It is used both to ask the server for a matching
        // thumbnail URL and to resize the loaded image.
        imageWidth = DisplayUtils.dpToPx(context, 94.0);
        imageHeight = DisplayUtils.dpToPx(context, 70.0);
        states = context.getResources().getStringArray(R.array.activity_state);
    }

    @Override
    public int getCount() {
        return activities == null ? 0 : activities.size();
    }

    @Override
    public Object getItem(int item) {
        return activities.get(item);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ActivityViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_list_item_layout, null);
            holder = new ActivityViewHolder(this, view);
        } else {
            holder = (ActivityViewHolder) view.getTag();
        }
        ActivityItemBean item = activities.get(i);
        holder.activityName.setText(item.getActivityName());
        if (item.isFree()) {
            holder.freeView.setText(R.string.free);
        } else {
            holder.freeView.setText("￥" + item.getCharges());
        }

        int state = item.getState();
        holder.stateView.setText(states[state]);
        // State 0 is drawn blue and any other state in the secondary text color; both branches set
        // the color because a recycled row keeps the previous one.
        if (state == 0) {
            holder.stateView.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.stateView.setTextColor(context.getResources().getColor(R.color.text_item_summer));
        }

        int index = item.getEndTime().trim().lastIndexOf(" ");
        String endTime = "";
        if (index != -1) {
           endTime = item.getEndTime().substring(index);
        }

        holder.dateView.setText(context.getString(R.string.activity_date) + item.getStartTime() + " ~ " + item.getEndTime().trim());
        Picasso.with(context).load(StringUtils.buildThumbnailUrl(item.getActivityImageUrl(), imageWidth, imageHeight)).resize(imageWidth, imageHeight).centerCrop().into(holder.icon);
        return view;
    }

}
