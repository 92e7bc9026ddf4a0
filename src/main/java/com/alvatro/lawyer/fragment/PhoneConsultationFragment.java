/*
 * Phone consultation order list. It fixes the list type to phone orders, sends a tapped order to
 * the accept screen or the order info screen depending on its status, and refreshes on resume when
 * flagged.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.activity.OrderInfoPhoneActivity;
import com.alvatro.lawyer.activity.OrderPhoneAcceptActivity;
import com.alvatro.lawyer.bean.OrderItemBean;
import com.alvatro.lawyer.request.MyOrderListRequest;
import com.alvatro.lawyer.service.StatLogger;

public class PhoneConsultationFragment extends OrderListFragment {
    /**
     * Static flag shared by all instances; onResume clears it and calls onRefresh once.
     */
    public static boolean needRefresh = false;

    public static PhoneConsultationFragment newInstance() {
        PhoneConsultationFragment f = new PhoneConsultationFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderType = MyOrderListRequest.ORDER_TYPE_PHONE;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Position 0 is the list header, so the order sits at position - 1. Status 30 opens the
        // accept screen and any other status the info screen, each with its own log entry.
        OrderItemBean item = orders.get(position - 1);
        if (item.getStatus() == 30) {
            OrderPhoneAcceptActivity.start(getActivity(), item);
            StatLogger.getInstance().addLog("1003", "13_3_0_0_3");
        } else {
            OrderInfoPhoneActivity.start(getActivity(), item);
            StatLogger.getInstance().addLog("1003", "13_2_0_0_2");
        }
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
