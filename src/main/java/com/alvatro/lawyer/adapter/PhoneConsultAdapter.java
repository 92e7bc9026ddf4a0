/*
 * Lists phone consultation orders, showing the user's avatar and name, the business with the
 * bought talk time, and the city with the creation date. Rows with status 20 show a take-order
 * button, and all other rows show an ordered label. Taps on the button and on the whole row both
 * go to the PhoneConsultListener given to the constructor. Each order travels through the button's
 * tag, which both click listeners read.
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

public class PhoneConsultAdapter extends BaseAdapter {

	Context context;
	List<OrderItemBean> orders;
	PhoneConsultListener listener;
	int avatarSize;

	public PhoneConsultAdapter(Context context, List<OrderItemBean> orders,
			PhoneConsultListener listener) {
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
		OrderHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.consult_phone_item, parent, false);
			holder = new OrderHolder(this, convertView);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}
		OrderItemBean item = orders.get(position);
		// The tag is set on every row, even when the button is hidden, because
		// PhoneConsultItemClickListener reads the order from it.
		holder.orderButton.setTag(item);

		// Both visibilities are set on each branch because a recycled row may come from the other
		// status.
		if (item.getStatus() == 20) {
			holder.orderButton.setVisibility(View.VISIBLE);
			holder.orderButton
					.setOnClickListener(new PhoneConsultOrderClickListener(this));
			holder.orderedText.setVisibility(View.GONE);
		} else {
			holder.orderButton.setVisibility(View.GONE);
			holder.orderedText.setVisibility(View.VISIBLE);
		}
		// For example, business "Labour" and a talk time of 30 give "Labour-30分钟".
		String categroy = item.getBusinessName() + "-" + item.getBoughtTalkTime() + "分钟";
		holder.userName.setText(item.getUserName());
		holder.categoryName.setText(categroy);
		holder.date.setText(item.getUserCity() + " " + item.getCreateDate());

		// A new listener is attached on each bind; it holds only the adapter and looks up the
		// order through the tags when the row is tapped.
		convertView.setOnClickListener(new PhoneConsultItemClickListener(this));

		String url = StringUtils.buildThumbnailUrl(item.getUserHead(),
				avatarSize, avatarSize);
		Picasso.with(context).load(url)
				.resize(avatarSize, avatarSize)
				.placeholder(R.mipmap.def_loading_image_x)
				.into(holder.icon);

		return convertView;
	}
}
