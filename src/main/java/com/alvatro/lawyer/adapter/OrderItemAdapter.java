/*
 * Fills order_list_item rows from a list of OrderItemBean, one row per order. Each bind looks up
 * the row's views, writes the user, category, city and date, consult text and a state label, shows
 * an unread-message badge when there are new messages, and loads the user's avatar as a square
 * thumbnail through Picasso.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.OrderItemBean;
import com.alvatro.lawyer.request.MyOrderListRequest;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

/**
 * Rows of the lawyer's own consult orders (online and phone). Row taps are left to the list's
 * item click listener.
 */
public class OrderItemAdapter extends BaseAdapter {

	Context context;
	List<OrderItemBean> orders;
	String[] orderStates;
	int avatarSize;

	public OrderItemAdapter(Context context, List<OrderItemBean> orders) {
		this.context = context;
		this.orders = orders;
		// The state labels are read once here; selectByLevel picks the entry for each order's
		// status.
		orderStates = context.getResources().getStringArray(R.array.order_state);
		avatarSize = DisplayUtils.dpToPx(context, 50d);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
		}
		OrderItemBean item = orders.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.imgIcon);
		TextView userName = (TextView) convertView.findViewById(R.id.tvUserName);
		TextView category = (TextView) convertView.findViewById(R.id.tvCategoryName);
		TextView date = (TextView) convertView.findViewById(R.id.tvDate);
		TextView content = (TextView) convertView.findViewById(R.id.tvContent);
		TextView state = (TextView) convertView.findViewById(R.id.tvState);
		TextView newMsg = (TextView) convertView.findViewById(R.id.tvNewMsg);

		userName.setText(item.getUserName());
		// Phone orders also name the bought talk time, as the phone consult list does.
		if (MyOrderListRequest.ORDER_TYPE_PHONE.equals(item.getOrderType())) {
			// Example: business name Divorce with 30 bought minutes gives Divorce-30分钟.
			category.setText(item.getBusinessName() + "-" + item.getBoughtTalkTime() + "分钟");
		} else {
			category.setText(item.getBusinessName());
		}
		date.setText(item.getUserCity() + " " + item.getCreateDate());
		content.setText(item.getConsultContent());
		state.setText(StringUtils.selectByLevel(orderStates, item.getStatus()));
		// The badge shows the count only when it is above zero; the GONE branch resets a recycled
		// row that showed a badge before.
		if (item.getNewMsgCount() > 0) {
			newMsg.setText(String.valueOf(item.getNewMsgCount()));
			newMsg.setVisibility(View.VISIBLE);
		} else {
			newMsg.setVisibility(View.GONE);
		}

		// The thumbnail is requested at the same size Picasso then resizes to, 50 dp square in
		// pixels, with the placeholder shown until it arrives.
		String url = StringUtils.buildThumbnailUrl(item.getUserHead(), avatarSize, avatarSize);
		Picasso.with(context).load(url).resize(avatarSize, avatarSize)
				.placeholder(R.mipmap.def_loading_image_x).into(icon);
		return convertView;
	}
}
