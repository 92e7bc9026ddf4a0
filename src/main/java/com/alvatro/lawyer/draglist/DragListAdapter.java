package com.alvatro.lawyer.draglist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatro.lawyer.R;

import java.util.List;

/**
 * Rows of a DragListView. A drag reorders the list passed in, in place, so its owner reads the new
 * order from its own list.
 */
public class DragListAdapter extends BaseAdapter {
    Context context;
    List<DragItem> items;
    /**
     * Row being dragged, or -1. It is drawn highlighted.
     */
    int draggingPosition = -1;

    public DragListAdapter(Context context, List<DragItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Moves the entry at from to index to; the entries in between shift by one.
     */
    public void move(int from, int to) {
        items.add(to, items.remove(from));
        draggingPosition = to;
        notifyDataSetChanged();
    }

    public void setDraggingPosition(int position) {
        draggingPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drag_list_item, parent, false);
        }
        DragItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tvDragTitle)).setText(item.getDragTitle());
        ((TextView) convertView.findViewById(R.id.tvDragSummer)).setText(item.getDragSummer());
        convertView.setBackgroundResource(position == draggingPosition ? R.color.blue_light : R.color.white);
        return convertView;
    }
}
