package com.alvatro.lawyer.adapter;

import android.content.Context;

import com.alvatro.lawyer.bean.ProfessionItem;

import java.util.List;

/**
 * Adapter of the chosen professions in the DragGrid. Rows are ProfessionAdapter's; dragging moves
 * an item to another slot.
 */
public class DragGridAdapter extends ProfessionAdapter {

	public DragGridAdapter(Context context, List<ProfessionItem> items) {
		super(context, items);
	}

	public List<ProfessionItem> getItems() {
		return items;
	}

	/**
	 * Moves the item at from to to; the items between shift by one slot towards from.
	 */
	public void swapItems(int from, int to) {
		ProfessionItem item = items.remove(from);
		items.add(to, item);
		notifyDataSetChanged();
	}
}
