/*
 * Adapter callback for product rows: Accept records the item, shows a loading dialog and sends the
 * accept request; tapping a product opens its detail page for status 20 and its chat for any other
 * status.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.OrderProductItemCallback;
import com.alvatro.lawyer.bean.OrderProductItemBean;
import com.alvatro.lawyer.request.AcceptOrderRequest;

/*default*/
class OrderProductItemListener implements OrderProductItemCallback {

    final OrderProductFragment fragment;

    OrderProductItemListener(OrderProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAcceptClick(OrderProductItemBean item) {
        fragment.selectedItem = item;
        // The second argument is the AcceptOrderRequest class name, the request type whose reply
        // OrderProductFragment.onDataLoaded handles.
        fragment.showLoadingDialog(fragment.getString(R.string.accept_order_product_hint), AcceptOrderRequest.class.getName());
        // The fragment receives the reply, so selectedItem has to be set first, as done above.
        AcceptOrderRequest.acceptOrder(item.getOrderCode(), fragment).enqueue();
    }

    @Override
    public void onProductClick(OrderProductItemBean bean) {
        if (bean.getStatus() == 20) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(OrderProductInfoFragment.KEY_ORDER_BEAN, bean);
            NormalActivity.startWithExtras(fragment.getActivity(), OrderProductInfoFragment.class.getName(), bundle);
        } else {
            ChatActivity.startChat(fragment.getActivity(), bean.getUserName(), bean, ChatFragment.TYPE_PRODUCT);
        }
    }

}
