/*
 * Supplies the vertical letter index beside the city list, drawing each label upper-cased in bold
 * with one highlighted entry. The label text comes from setItems, and getCount returns 0 until
 * setItems is called. The selection moves either by position through setSelected or by matching a
 * label through selectLetter, and each change triggers a redraw. The text size depends only on
 * screen metrics and the fixed letters array.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class CityIndexAdapter extends BaseAdapter {

	/**
	 * Position of the highlighted label; it starts on the first entry.
	 */
	int selected = 0;
	String[] items;
	// 每个索引高度。
	float textSize;
	Context context;
	String[] letters = new String[] { "热门", "a", "b", "c", "d", "e", "f", "g",
			"h", "j", "k", "l", "m", "n", "p", "q", "r", "s", "t", "w", "x",
			"y", "z" };
	DisplayMetrics metrics;

	/**
	 * textSize comes from heightPixels × 0.67 / 23 / density / 1.35, where 23 is letters.length.
	 * For example, 1920 px at density 3 gives 1920 × 0.67 = 1286.4, then /23 ≈ 55.9, /3 ≈ 18.6,
	 * /1.35 ≈ 13.8, which setTextSize applies in its default sp unit.
	 */
	public CityIndexAdapter(Context context, DisplayMetrics metrics) {
		this.context = context;
		this.metrics = metrics;

		// 总高度占屏幕高度比例为0.67.
		textSize = (float) (metrics.heightPixels * 0.67 / letters.length
				/ metrics.density / 1.35);
	}

	public void setSelected(int selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	/**
	 * Matching ignores case, so "B" selects the item "b". If nothing matches, selected keeps its
	 * value but the list still redraws.
	 */
	public void selectLetter(String letter) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].equalsIgnoreCase(letter)) {
				selected = i;
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The size formula repeated here uses letters.length rather than data.length, so the result
	 * does not depend on the new items.
	 */
	public void setItems(String[] data) {
		this.items = data;

		// 总高度占屏幕高度比例为0.67.
		textSize = (float) (metrics.heightPixels * 0.67 / letters.length
				/ metrics.density / 1.35);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null items array reports an empty list, so the adapter can be attached before setItems
		// is called.
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh TextView is inflated on every call and convertView is ignored, so no recycled
		// state carries over between labels.
		TextView view = (TextView) LayoutInflater.from(context).inflate(
				R.layout.city_index, null);

		// The selected position is drawn blue and all others gray.
		if (position == selected) {
			selected = position;
			view.setTextColor(context.getResources().getColor(R.color.blue));
		} else {
			view.setTextColor(context.getResources().getColor(R.color.gray));
		}
		TextPaint tp = view.getPaint();
		tp.setFakeBoldText(true);
		view.setText(items[position].toUpperCase());
		view.setTextSize(textSize);

		return view;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
