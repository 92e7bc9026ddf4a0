/*
 * Handles the two header-bar clicks on the chat screen: the primary click finishes the hosting
 * activity, and the secondary click opens the order details for the chat's business code. Tender
 * chats open OrderInfoTenderFragment inside NormalActivity, and online consultations open
 * OrderInfoActivity and record a stat log entry.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.View;

import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.OrderInfoActivity;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.widget.ViewClickCallback;

class ChatBarClickListener implements ViewClickCallback {
    final ChatFragment owner;

    ChatBarClickListener(ChatFragment f) {
        owner = f;
    }

    @Override
    public void onPrimaryClick(View v) {
        owner.getActivity().finish();
    }

    /**
     * Chooses the target by the owner's sourceType. The tender check ignores case, while the
     * online check uses exact equals. Any other source type does nothing.
     */
    @Override
    public void onSecondaryClick(View v) {
        if (owner.sourceType.equalsIgnoreCase(ChatFragment.TYPE_TENDER)) {
            // The bundle carries the business code as the order code, 0 under NEW_CHAT_KEY, and
            // ChatFragment's class name as the request source.
            Bundle orderBundle = new Bundle();
            orderBundle.putString(OrderInfoTenderFragment.ORDER_CODE_KEY,
                    owner.businessCode);
            orderBundle.putInt(OrderInfoTenderFragment.NEW_CHAT_KEY, 0);
            orderBundle.putString(
                    OrderInfoTenderFragment.REQUEST_SOURCE_KEY,
                    ChatFragment.class.getName());
            NormalActivity.startWithExtras(owner.getActivity(),
                    OrderInfoTenderFragment.class.getName(), orderBundle);
        } else if (owner.sourceType.equals(ChatFragment.TYPE_ONLINE)) {
            // Passes false as the third argument. The stat log codes are fixed strings sent as
            // they are.
            OrderInfoActivity.start(owner.getActivity(), owner.businessCode, false);
            StatLogger.getInstance().addLog("1003", "12_2_0_0_2");
        }
    }

}
