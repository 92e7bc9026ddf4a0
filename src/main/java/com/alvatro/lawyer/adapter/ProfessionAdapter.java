/*
 * Shows ProfessionItem names in profession_item rows, with one selected index and an option to
 * blank the last row. getView inflates a fresh row on each call and stores its text view in the
 * itemText field, which each call overwrites. The selected row, and the last row when showLastItem
 * is false, are drawn with empty text but still count as rows. removeSelected, addItem and
 * setSelectedPosition change the shared list or index and then notify the list to redraw.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ProfessionItem;

import java.util.List;

public class ProfessionAdapter extends BaseAdapter {
	private Context context;
	private TextView itemText;
	public List<ProfessionItem> items;
	boolean showLastItem = true;
	public int selectedPosition = -1;

	public ProfessionAdapter(Context context, List<ProfessionItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public ProfessionItem getProfession(int position) {
		return (items != null && items.size() != 0 ? (ProfessionItem) items.get(position) : null);
	}
	
	public void removeSelected(){
		// Needs a valid selection: with selectedPosition at -1, List.remove(int) throws
		// IndexOutOfBoundsException. The index resets to -1 because positions shift after removal.
		items.remove(selectedPosition);
		selectedPosition = -1;
		notifyDataSetChanged();
	}
	
	public void addItem(ProfessionItem prof){
		// New items always start with select state 0, whatever state they carried.
		prof.setSelectState(0);
		items.add(prof);
		notifyDataSetChanged();
	}

	public void setShowLastItem(boolean showLastItem) {
		this.showLastItem = showLastItem;
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getProfession(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.profession_item, null);

		itemText = (TextView) convertView.findViewById(R.id.text_item);
		ProfessionItem item = getProfession(position);
		itemText.setText(item.getName());
		itemText.setBackgroundResource(R.drawable.button_white_blue_bg);
		itemText.setTextColor(context.getResources().getColor(R.color.text_item_summer));

		// The slot stays in the count; only its text is cleared.
		if (!showLastItem && position == items.size() - 1) {
			itemText.setText("");
		}

		if (this.selectedPosition == position) {
			itemText.setText("");
		}

		return convertView;
	}

}
