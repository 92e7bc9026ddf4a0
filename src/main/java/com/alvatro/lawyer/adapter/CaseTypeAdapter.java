/*
 * Lists FeeSchedule entries as single-text case_type_item rows and tracks one selected index,
 * which is drawn by disabling that row's text view. selectedPosition starts at -1, meaning no
 * selection. setSelectedPosition stores the index without notifying the list, so callers refresh
 * it themselves. Rows are recycled through a CaseTypeViewHolder kept in the view tag.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fee.FeeSchedule;

import java.util.List;

public class CaseTypeAdapter extends BaseAdapter {
	private Context context;
	public List<FeeSchedule> items;
	private int selectedPosition = -1;

	public CaseTypeAdapter(Context context, List<FeeSchedule> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public FeeSchedule getSelectedCaseType() {
		// -1 yields null; any other index is looked up directly and must lie within items.
		return selectedPosition==-1?null : (FeeSchedule) items.get(selectedPosition);
	}
	
	public FeeSchedule getCaseType(int position) {
		// A null or empty list gives null; otherwise position must be in range.
		return (items != null && items.size() != 0 ? (FeeSchedule) items.get(position) : null);
	}
	
	public void setSelectedPosition(int pos){
		selectedPosition = pos;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCaseType(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CaseTypeViewHolder holder;
		if(convertView==null){
			holder = new CaseTypeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.case_type_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.text_item);
			
			convertView.setTag(holder);
		}else
			holder = (CaseTypeViewHolder) convertView.getTag();

		FeeSchedule item = getCaseType(position);
		holder.nameView.setText(item.getCategory());
		
		// Enabled state is set both ways because a recycled row may carry the previous row's
		// disabled state.
		if(selectedPosition==position)
			holder.nameView.setEnabled(false);
		else
			holder.nameView.setEnabled(true);
		
		return convertView;
	}

}
