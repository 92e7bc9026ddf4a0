/*
 * Passes a tapped bid button's tag, the TenderItemBean that TenderAdapter stored there, to the
 * adapter's listener as a bid.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;

import com.alvatro.lawyer.bean.TenderItemBean;

class TenderBidClickListener implements View.OnClickListener {

    final TenderAdapter adapter;

    TenderBidClickListener(final TenderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onBid((TenderItemBean) view.getTag());
    }
}
