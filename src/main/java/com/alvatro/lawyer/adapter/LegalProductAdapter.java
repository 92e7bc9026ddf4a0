/*
 * Binds draggable items, cast to LegalProductItemBean, to product rows showing name, summary,
 * sales count and shelf state. Two flags can also mark one row selected and enabled: a pending
 * selection at selectedPosition, or the last row while loaded is false.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.LegalProductItemBean;
import com.alvatro.lawyer.draglist.DragItem;

import java.util.List;

public class LegalProductAdapter extends BaseAdapter {
	Context context;
	/**
	 * Elements are cast to LegalProductItemBean on access, so any other DragItem type throws
	 * ClassCastException.
	 */
	List<DragItem> products;
	private int selectedPosition;
	private boolean selectionHandled = false;
	private boolean selectionPending = false;
	private boolean dragMode = false;
	/**
	 * While false, getView marks the last row selected.
	 */
	boolean loaded = true;
	public LegalProductAdapter(Context context, List<DragItem> list) {
		this.context = context;
		this.products = list;
	}

	public LegalProductItemBean getProduct(int pos) {
		return (LegalProductItemBean) products.get(pos);
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int pos) {
		return getProduct(pos);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parentView) {
		LegalProductHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.legal_pro_item,
					null);
			holder = new LegalProductHolder(this, view);
		} else {
			holder = (LegalProductHolder) view.getTag();
		}
		LegalProductItemBean bean = (LegalProductItemBean) products.get(pos);
		holder.nameText.setText(bean.getProductName());
		holder.picText.setText(bean.getDragSummer());
		// The sales_volume string is used as a format pattern, with the volume passed in as text.
		holder.sellText.setText(String.format(context.getString(R.string.sales_volume),String.valueOf(bean.getSalesVolume())));
		// Status "1" shows the up label in blue; any other value shows the down label in grey. A
		// null status throws NullPointerException.
		if(bean.getStatus().equals("1")){
			holder.stateText.setText(R.string.shelves_up);
			holder.stateText.setTextColor(context.getResources().getColor(R.color.blue));
		}else{
			holder.stateText.setText(R.string.shelves_down);
			holder.stateText.setTextColor(context.getResources().getColor(R.color.text_item_summer));
		}
		
		// The pending selection is applied once, when the row at selectedPosition is bound while
		// selectionHandled is false. The flag is then cleared so later binds leave it alone.
		if (selectionPending){
			if(pos == selectedPosition && !selectionHandled){
				view.setSelected(true);
				view.setEnabled(true);
				selectionPending = false;
			}
		}
		if(!loaded){
			// With 5 products, only position 4 is marked.
			if(pos == products.size()-1){
				view.setSelected(true);
			    view.setEnabled(true);				
			}
		}
		return view;
	}
}
