/*
 * Binds legal categories to rows in which a row with sort number 1 opens a group with a visible
 * title. Every other row shows a separator icon instead.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.LegalTypeItemBean;

import java.util.List;

public class LegalCategoryAdapter extends BaseAdapter {
	Context context;
	List<LegalTypeItemBean> categories;

	public LegalCategoryAdapter(Context context,
			List<LegalTypeItemBean> categories) {
		this.context = context;
		this.categories = categories;
	}

	/**
	 * Only the reference is swapped; the list redraws after the caller invokes
	 * notifyDataSetChanged.
	 */
	public void setCategories(List<LegalTypeItemBean> categories) {
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		LegalCategoryHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.legal_categroy_item, null);
			holder = new LegalCategoryHolder(this, convertView);
		} else {
			holder = (LegalCategoryHolder) convertView.getTag();
		}
		LegalTypeItemBean item = categories.get(pos);
		holder.categoryNameText.setText(item.getCategoryName());
		// Sort number 1 marks the first row of a group, so the title shows and the separator
		// hides. Every other value, for example 2, hides the title and shows the separator, and
		// both branches set both views so a recycled row can't keep the wrong one.
		if (item.getSortNum() == 1) {
			holder.titleText.setText(item.getTitle());
			holder.titleText.setVisibility(View.VISIBLE);
			holder.separatorIcon.setVisibility(View.GONE);
		} else {
			holder.titleText.setVisibility(View.GONE);
			holder.separatorIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
