/*
 * Online consultation order list. It fixes the list type to online orders, reloads whenever
 * StatusManager reports a result, and opens the chat for a tapped order.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.bean.OrderItemBean;
import com.alvatro.lawyer.callback.ResultCallback;
import com.alvatro.lawyer.manager.StatusManager;
import com.alvatro.lawyer.request.MyOrderListRequest;
import com.alvatro.lawyer.service.StatLogger;

public class OnlineConsultationFragment extends OrderListFragment implements ResultCallback {
    /**
     * Static, so it can be set without a reference to an instance. onResume clears it before
     * calling onRefresh, so one set causes one refresh.
     */
    public static boolean needRefresh = false;

    public static OnlineConsultationFragment newInstance() {
        OnlineConsultationFragment f = new OnlineConsultationFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderType = MyOrderListRequest.ORDER_TYPE_ONLINE;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Registered here and removed in onDetach; while registered, every result received reloads
        // the list, whatever its tag.
        StatusManager.getInstance().registerObserver(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        StatusManager.getInstance().unregisterObserver(this);
    }

    @Override
    public void onResultReceived(String tag) {
        reloadOrders();
    }

    /**
     * Restarts from 0 but asks for as many orders as the adapter holds once that passes 10, so the
     * reloaded list keeps its length. For example, 25 loaded gives a page size of 25, while 8
     * loaded gives 16.
     */
    public void reloadOrders() {
        pageNo = 0;
        int pageSize = adapter.getCount() > 10 ? adapter.getCount() : 16;
        MyOrderListRequest.create(orderType, pageNo, pageSize, this).enqueue();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The header row added by OrderListFragment takes position 0, so position 1 is the first
        // order.
        OrderItemBean item = orders.get(position - 1);
        ChatActivity.startChat(getActivity(), getString(R.string.online_consultation), item, ChatFragment.TYPE_ONLINE);
        StatLogger.getInstance().addLog("1003", "20_1_0_0_1");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }
}
