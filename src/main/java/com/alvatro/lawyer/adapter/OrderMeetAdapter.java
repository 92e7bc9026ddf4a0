/*
 * Binds meeting orders to rows showing the requester's avatar, name, meeting times, business name
 * and a status label. The status number sets both whether the label shows and which colours every
 * text view gets. Avatars load through Picasso at a square size worked out once from 50dp.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.OrderMeetInfoBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

public class OrderMeetAdapter extends BaseAdapter{
	Context context;
	List<OrderMeetInfoBean> meetings;
	int avatarSize;
	String[] inviteStates;
	public OrderMeetAdapter(Context context,List<OrderMeetInfoBean> meetings){
		this.context = context;
		// Computed once so every row requests the same thumbnail and resize dimensions.
		avatarSize = DisplayUtils.dpToPx(this.context, 50.0);
		this.meetings = meetings;
		this.inviteStates = this.context.getResources().getStringArray(R.array.invite_state);
	}

	@Override
	public int getCount() {
		return meetings.size();
	}

	@Override
	public Object getItem(int pos) {
		return meetings.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		OrderMeetHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.order_meet_item,null);
			holder = new OrderMeetHolder(this, convertView);
		}else{
			holder = (OrderMeetHolder) convertView.getTag();
		}
		OrderMeetInfoBean infoItem = meetings.get(pos);
		String userHead = infoItem.getUserHead();
		String userName = infoItem.getUserName();
		
		holder.stateText.setText(infoItem.getStatusDesc());
		// Status 0 hides the label; every other status shows its description.
		if(infoItem.getStatus()==0){
			holder.stateText.setVisibility(View.GONE);
		}else{
			holder.stateText.setVisibility(View.VISIBLE);
		}
		// Status 21 or 50 greys out all four texts. Otherwise name, times and category get their
		// normal colours, and the label is red for 20, blue for 30 or 40, grey for the rest.
		// Example: status 30 gives a visible blue label. Each branch sets every colour, so
		// recycled rows don't keep old ones.
		if(infoItem.getStatus()==21||infoItem.getStatus()==50){
			holder.nameText.setTextColor(context.getResources().getColor(R.color.hint_color));
			holder.meetMsgText.setTextColor(context.getResources().getColor(R.color.hint_color));
			holder.categoryText.setTextColor(context.getResources().getColor(R.color.hint_color));
			holder.stateText.setTextColor(context.getResources().getColor(R.color.hint_color));
		}else{
			holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
			holder.meetMsgText.setTextColor(context.getResources().getColor(R.color.blue));
			holder.categoryText.setTextColor(context.getResources().getColor(R.color.text_item_summer));
			if(infoItem.getStatus() == 20){
				holder.stateText.setTextColor(context.getResources().getColor(R.color.red));
			}else if(infoItem.getStatus() == 30 || infoItem.getStatus() == 40){
				holder.stateText.setTextColor(context.getResources().getColor(R.color.blue));
			}else{
				holder.stateText.setTextColor(context.getResources().getColor(R.color.text_item_summer));
			}
		}
		holder.nameText.setText(userName);
		holder.meetMsgText.setText(infoItem.getMeetTimes());
		holder.categoryText.setText(infoItem.getBusinessName());
		
		// The thumbnail URL and the resize both use avatarSize, and the placeholder shows until
		// the image arrives.
		Picasso.with(context).
	    load(StringUtils.buildThumbnailUrl(userHead, avatarSize, avatarSize)).
		resize(avatarSize, avatarSize).
	    placeholder(R.mipmap.def_loading_image_x).
	    into(holder.iconView);
		
		return convertView;
	}

}
