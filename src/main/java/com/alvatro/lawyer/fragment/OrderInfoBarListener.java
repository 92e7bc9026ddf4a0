/*
 * Handles the header bar of product-order chats: the primary click closes the screen, and the
 * secondary click opens the product order details through openOrderDetail.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class OrderInfoBarListener implements ViewClickCallback {
    final ChatFragment owner;

    OrderInfoBarListener(ChatFragment f) {
        owner = f;
    }

    @Override
    public void onPrimaryClick(View v) {
        owner.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View v) {
        owner.openOrderDetail();
    }
}
