/*
 * Shows each string of an array as one text row; a null array gives an empty list.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class EvaluateAdapter extends BaseAdapter {

    Context context;
    String[] items;
    public EvaluateAdapter(final Context context, final String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the recycled view is ignored, so nothing from an
        // earlier position carries over.
        view = LayoutInflater.from(context).inflate(R.layout.evaluate_itme, null);
        TextView itemText = (TextView) view.findViewById(R.id.tvEvaluateItem);
        itemText.setText(items[i]);
        return view;
    }
}
