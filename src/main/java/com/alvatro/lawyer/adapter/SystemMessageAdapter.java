/*
 * Binds system chat messages to rows showing content and creation date.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ChatInfoBean;

import java.util.ArrayList;

public class SystemMessageAdapter extends BaseAdapter {
	Context context;
	ArrayList<ChatInfoBean> messages;

	public SystemMessageAdapter(Context context, ArrayList<ChatInfoBean> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		SystemMessageHolder holder;
		if (convertView == null) {
			// Passing the parent with false applies the parent's layout params to the row without
			// attaching it; the list attaches it itself.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.message_system_item_layout, parent, false);
			holder = new SystemMessageHolder(this, convertView);
		} else
			holder = (SystemMessageHolder) convertView.getTag();

		// The item comes back through getItem, so this cast holds for any element of the list.
		ChatInfoBean info = (ChatInfoBean) getItem(position);
		holder.contentText.setText(info.getContent());
		holder.dateText.setText(info.getCreateDate());
		// Set on every bind, so the date always shows.
		holder.dateText.setVisibility(View.VISIBLE);

		return convertView;
	}

}
