package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.MessageTypeItemBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

/**
 * One row per message category: its icon, name, newest message and date, and a red badge with the
 * unread count while the category holds unread messages.
 */
public class MessageTypeAdapter extends BaseAdapter {
	Context context;
	List<MessageTypeItemBean> messageTypes;
	int iconSize;

	public MessageTypeAdapter(Context context, List<MessageTypeItemBean> messageTypes) {
		this.context = context;
		this.messageTypes = messageTypes;
		iconSize = DisplayUtils.dpToPx(context, 46.0);
	}

	@Override
	public int getCount() {
		return messageTypes.size();
	}

	@Override
	public Object getItem(int pos) {
		return messageTypes.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		MessageTypeHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_type_item, parent, false);
			holder = new MessageTypeHolder(this, convertView);
		} else {
			holder = (MessageTypeHolder) convertView.getTag();
		}
		MessageTypeItemBean item = messageTypes.get(pos);
		holder.nameText.setText(item.getMsgCategoryName());
		holder.contentText.setText(item.getNewestContent());
		holder.dateText.setText(item.getModifyDate());
		if (StringUtils.isBlank(item.getMsgCategoryIcon())) {
			holder.iconView.setImageResource(R.mipmap.def_loading_image_x);
		} else {
			Picasso.with(context).load(item.getMsgCategoryIcon()).resize(iconSize, iconSize)
					.placeholder(R.mipmap.def_loading_image_x).into(holder.iconView);
		}
		// Rows are recycled, so the badge is set on both branches.
		if (!item.isRead() && item.getMsgCount() > 0) {
			holder.msgHitText.setVisibility(View.VISIBLE);
			holder.msgHitText.setText(item.getMsgCount() > 99 ? "99+" : "" + item.getMsgCount());
		} else {
			holder.msgHitText.setVisibility(View.GONE);
		}
		return convertView;
	}
}
