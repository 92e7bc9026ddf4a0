/*
 * Handles a tap on a whole tender row: the row's tag is its TenderHolder, whose order button
 * carries the bound item, and that item's order code goes to onOrder.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;

import com.alvatro.lawyer.bean.TenderItemBean;

class TenderOrderClickListener implements View.OnClickListener {
    final TenderAdapter adapter;

    TenderOrderClickListener(final TenderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        TenderHolder holder = (TenderHolder) view.getTag();
        String orderCode = ((TenderItemBean)(holder.orderButton.getTag())).getOrderCode();
        adapter.listener.onOrder(orderCode);
    }
}
