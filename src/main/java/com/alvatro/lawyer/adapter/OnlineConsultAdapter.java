/*
 * Lists consultation orders with the user's avatar, name, business, city, creation date and
 * consult text. Rows with status 20 show a take-order button, and all other rows show an ordered
 * label. Both click paths report back to the OnlineConsultListener given to the constructor. The
 * button listener reads the order from the button's tag. The row listener reads the holder from
 * the row tag and then the order from that holder's button tag, so the button tag must be set on
 * every bind.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.OrderItemBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

public class OnlineConsultAdapter extends BaseAdapter {

	Context context;
	List<OrderItemBean> orders;
	OnlineConsultListener listener;
	int avatarSize;

	public OnlineConsultAdapter(Context context, List<OrderItemBean> orders,
			OnlineConsultListener listener) {
		this.context = context;
		this.orders = orders;
		this.listener = listener;
		// Avatar edge length in pixels, converted once from 50 dp; it sizes both the requested
		// thumbnail and the Picasso resize.
		avatarSize = DisplayUtils.dpToPx(context, 50d);
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int index) {
		return orders.get(index);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OnlineConsultViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.consult_online_item, parent, false);
			viewHolder = new OnlineConsultViewHolder(this, convertView);
		} else {
			viewHolder = (OnlineConsultViewHolder) convertView.getTag();
		}
		OrderItemBean item = orders.get(position);
		// The tag is set on every row, even when the button ends up hidden, because
		// OnlineConsultItemClickListener reads the order from it.
		viewHolder.orderButton.setTag(item);

		// Both visibilities are set on each branch because a recycled row may come from the other
		// status.
		if (item.getStatus() == 20) {
			viewHolder.orderButton.setVisibility(View.VISIBLE);
			viewHolder.orderButton
					.setOnClickListener(new OnlineConsultOrderClickListener(
							this));
			viewHolder.orderedView.setVisibility(View.GONE);
		} else {
			viewHolder.orderButton.setVisibility(View.GONE);
			viewHolder.orderedView.setVisibility(View.VISIBLE);
		}
		viewHolder.userNameView.setText(item.getUserName());
		viewHolder.categoryView.setText(item.getBusinessName());
		// City and creation date share one line, separated by a space.
		viewHolder.dateView.setText(item.getUserCity() + " "
				+ item.getCreateDate());
		viewHolder.contentView.setText(item.getConsultContent());
		
		// A new listener is attached on each bind; it holds only the adapter, and it resolves the
		// order at tap time from the tags.
		convertView.setOnClickListener(new OnlineConsultItemClickListener(this));

		String url = StringUtils.buildThumbnailUrl(item.getUserHead(),
				avatarSize, avatarSize);
		Picasso.with(context).load(url)
				.resize(avatarSize, avatarSize)
				.placeholder(R.mipmap.def_loading_image_x)
				.into(viewHolder.iconView);

		return convertView;
	}

}
