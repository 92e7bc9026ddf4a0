/*
 * Lists the lawyer's orders of every type through OrderListFragment's loading, and routes a tapped
 * row by its order type and status. Phone orders with status 30 open the accept screen, other
 * phone orders open their info screen, and every other type opens the chat as an online
 * consultation.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.OrderInfoPhoneActivity;
import com.alvatro.lawyer.activity.OrderPhoneAcceptActivity;
import com.alvatro.lawyer.bean.OrderItemBean;
import com.alvatro.lawyer.request.MyOrderListRequest;

/**
 * First tab of OrderTabFragment: the lawyer's online and phone consult orders together. A row
 * opens what its own tab would open.
 */
public class AllOrderFragment extends OrderListFragment {

    public static AllOrderFragment newInstance() {
        AllOrderFragment f = new AllOrderFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No order type: /order/myList answers with every kind.
        orderType = "";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The super call runs first, so whatever the base class does on a tap happens before the
        // new screen opens.
        super.onItemClick(parent, view, position, id);
        // List positions run one ahead of the orders index: tapping position 1 reads
        // orders.get(0).
        OrderItemBean item = orders.get(position - 1);
        if (MyOrderListRequest.ORDER_TYPE_PHONE.equals(item.getOrderType())) {
            if (item.getStatus() == 30) {
                OrderPhoneAcceptActivity.start(getActivity(), item);
            } else {
                OrderInfoPhoneActivity.start(getActivity(), item);
            }
        } else {
            ChatActivity.startChat(getActivity(), getString(R.string.online_consultation), item, ChatFragment.TYPE_ONLINE);
        }
    }
}
