package com.alvatro.lawyer.adapter;

import com.alvatro.lawyer.bean.OrderProductItemBean;

/**
 * Callbacks from product order rows: the accept button, and a tap on the row itself.
 */
public interface OrderProductItemCallback {

    void onAcceptClick(OrderProductItemBean item);

    void onProductClick(OrderProductItemBean item);
}
