/*
 * Base for the paged order lists. requestData asks MyOrderListRequest for the current orderType
 * and pageNo, onDataLoaded merges each reply into orders and moves pageNo, and the list is kept
 * across recreation through the saved state. Subclasses set orderType in onCreate before any
 * request and read tapped items at position - 1.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.OrderItemAdapter;
import com.alvatro.lawyer.bean.OrderBean;
import com.alvatro.lawyer.bean.OrderItemBean;
import com.alvatro.lawyer.request.MyOrderListRequest;

import java.util.ArrayList;

public class OrderListFragment extends BaseListFragment {

    String orderType;
    ArrayList<OrderItemBean> orders = new ArrayList<OrderItemBean>();

    @Override
    public void requestData() {
        // Each request asks for 16 orders; pageNo is set by onDataLoaded.
        MyOrderListRequest.create(orderType, pageNo, 16, this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        showHead = false;
        super.inflateContent(inflater);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A restored list replaces the empty one, but refreshList still runs below.
        if (savedInstanceState != null) {
            orders = savedInstanceState.getParcelableArrayList("data");
        }

        adapter = new OrderItemAdapter(getActivity(), orders);
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.head_list_not_layout, null);
        // The non-selectable header is added before setAdapter, as older ListView versions
        // require, and it shifts every order down one position.
        listView.addHeaderView(head, null, false);
        listView.setAdapter(adapter);
        refreshList();
    }

    @Override
    public void onDataLoaded(Object data, Object request) {
        if (request instanceof MyOrderListRequest) {
            if (data != null) {
                OrderBean orderBean = (OrderBean) data;

                // A last page calls setLoadingMore(true) and any other page false; a page flagged
                // first replaces the list instead of being appended.
                if (orderBean.isLast()) {
                    setLoadingMore(true);
                } else {
                    setLoadingMore(false);
                }

                if (orderBean.isFirst()) {
                    orders.clear();
                }
                orders.addAll(orderBean.getContents());
                adapter.notifyDataSetChanged();
            }
            // Runs even when data is null and sets pageNo to the adapter's count rather than
            // adding one; for example, 16 orders loaded gives 16.
            pageNo = adapter.getCount();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("data", orders);
        super.onSaveInstanceState(outState);
    }
}
