/*
 * Receives row actions from TenderAdapter: a bid button tap and a row tap.
 */
package com.alvatro.lawyer.adapter;

import com.alvatro.lawyer.bean.TenderItemBean;

public interface TenderActionListener {

    public void onBid(final TenderItemBean item);

    public void onOrder(final String tenderCode);

}
