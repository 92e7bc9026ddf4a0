package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.MessageInfoItemBean;
import com.alvatro.lawyer.fragment.MessageInfoListFragment;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message list adapter with a selection mode, in which rows show a check view instead of the
 * unread badge.
 */
public class MessageInfoAdapter extends BaseAdapter {
	int avatarSize;

	Context context;
	List<MessageInfoItemBean> messages;

	boolean selectionMode;

	/**
	 * The key is the row position as a string and the value is that row's business code as a
	 * string; for example, selecting row 3 stores "3" mapped to its code.
	 */
	Map<String, String> selectedItems = new HashMap<String, String>();

	MessageInfoListFragment owner;

	
	
	public MessageInfoAdapter(Context context, List<MessageInfoItemBean> messages, MessageInfoListFragment owner) {
		this.context = context;
		this.messages = messages;
		avatarSize = DisplayUtils.dpToPx(context, 50.0);
		this.owner = owner;
	}

	public void selectItem(int pos) {
		selectedItems.put(String.valueOf(pos), "" + messages.get(pos).getBusinessCode());
	}

	/**
	 * Switching the mode always empties the selection and redraws. Setting the same mode again
	 * does nothing and keeps the selection.
	 */
	public void setSelectionMode(boolean selectionMode) {
		if (this.selectionMode != selectionMode) {
			this.selectionMode = selectionMode;
			selectedItems.clear();
			notifyDataSetChanged();
		}
	}

	public boolean isSelectionMode() {
		return selectionMode;
	}

	public Map<String, String> getSelectedItems() {
		return selectedItems;
	}

	public void deselectItem(int pos) {
		selectedItems.remove(String.valueOf(pos));
	}

	/**
	 * Positions at or past the list size are ignored.
	 */
	public void markRead(int pos) {
		if (messages.size() > pos) {
			messages.get(pos).setIsRead("1");
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int pos) {
		return messages.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		MessageInfoHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.message_info_item, parent, false);
			holder = new MessageInfoHolder(this, convertView);
		} else
			holder = (MessageInfoHolder) convertView.getTag();
		holder.position = pos;
		MessageInfoItemBean item = messages.get(pos);
		// Codes starting with "A" or "a" get the lawyer suffix on the name. The code must be
		// non-empty, or substring throws.
		if (item.getCode().substring(0, 1).equalsIgnoreCase("A")) {
			holder.nameText.setText(item.getName() + this.context.getString(R.string.lawyer));
		} else {
			holder.nameText.setText(item.getName());
		}
		holder.contentText.setText(item.getContent());
		holder.dateText.setText(item.getModifyDate());

		String url = StringUtils.buildThumbnailUrl(item.getHead(),
				avatarSize, avatarSize);
		Picasso.with(this.context).load(url).resize(avatarSize, avatarSize)
				.placeholder(R.mipmap.def_loading_image_x).into(holder.iconView);
		
		if (selectionMode) {
			holder.deleteCheck.setVisibility(View.VISIBLE);
			holder.deleteCheck.setSelected(selectedItems.containsKey(String
					.valueOf(pos)));
			holder.msgHitText.setVisibility(View.GONE);
		} else {
			holder.deleteCheck.setVisibility(View.GONE);
			convertView.setFocusable(false);
			if (!item.isRead()) {
				holder.msgHitText.setVisibility(View.VISIBLE);
				// More than 99 shows no number over a fixed image; 1 to 99 shows the count; 0 or
				// less shows a bare 8dp dot.
				if (item.getMsgCount() > 99) {
					holder.msgHitText.setText("");
					holder.msgHitText.setBackgroundResource(R.mipmap.ic_red_m);
				} else if (item.getMsgCount() > 0) {
					holder.msgHitText.setText("" + item.getMsgCount());
					holder.msgHitText.setBackgroundResource(R.drawable.icon_red);
				} else {
					holder.msgHitText.setText("");
					holder.msgHitText.setBackgroundResource(R.drawable.icon_red);
					holder.msgHitText.getLayoutParams().height = DisplayUtils
							.dpToPx(this.context, 8.0);
					holder.msgHitText.getLayoutParams().width = DisplayUtils
							.dpToPx(this.context, 8.0);
				}
			} else {
				holder.msgHitText.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

}
