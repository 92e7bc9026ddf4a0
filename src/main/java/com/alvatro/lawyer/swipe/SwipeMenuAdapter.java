/*
 * Wraps a ListAdapter so the list shows each row inside a SwipeMenuLayout. getView reuses a
 * recycled layout and rebinds its content through the wrapped adapter. It then records the
 * position, has the list reset the row to closed, and builds a menu through the list's menuCreator
 * if the layout has none. Every other method forwards to the wrapped adapter, so counts, ids, view
 * types and data-change notices are its own.
 */
package com.alvatro.lawyer.swipe;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's adapter so that every row view sits in a SwipeMenuLayout with its menu. All
 * else, data observers included, goes to the wrapped adapter.
 */
class SwipeMenuAdapter implements WrapperListAdapter {
    final SwipeMenuListView listView;
    final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // Passing the layout's old contentView lets the wrapped adapter recycle its own row view;
        // since view types are forwarded, the recycled layout holds content of the same type.
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            layout.setContentView(adapter.getView(position, layout.contentView, parent));
        } else {
            // With no recycled layout, the wrapped adapter gets null and builds a fresh row.
            layout = new SwipeMenuLayout(listView, adapter.getView(position, null, parent));
        }
        // Set on every bind, because a recycled layout may last have shown another position.
        layout.position = position;
        // A row bound anew (new data or another position) starts closed.
        listView.resetRow(layout);
        // The menu is made once per layout and kept across reuse, so menuCreator runs only for new
        // layouts; with no menuCreator, rows get no menu.
        if (!layout.hasMenu() && listView.menuCreator != null) {
            SwipeMenu menu = new SwipeMenu(listView.getContext());
            listView.menuCreator.createMenu(menu);
            layout.setMenu(menu);
        }
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    /**
     * Forwarding the type count keeps ListView's recycled views sorted by the wrapped adapter's
     * view types.
     */
    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
