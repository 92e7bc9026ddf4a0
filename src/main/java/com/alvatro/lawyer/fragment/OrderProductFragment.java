/*
 * Lists the lawyer's product orders page by page and handles accepting one. Paging works as in the
 * tender list: 16 items per request from offset pageNo, merged into productItems. Accepting goes
 * through OrderProductItemListener, and the AcceptOrderRequest reply also arrives in onDataLoaded;
 * on success a dialog offers a chat with selectedItem and the list reloads.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.OrderProductAdapter;
import com.alvatro.lawyer.bean.OrderProductBean;
import com.alvatro.lawyer.bean.OrderProductItemBean;
import com.alvatro.lawyer.request.AcceptOrderRequest;
import com.alvatro.lawyer.request.OrderProductListRequest;
import com.alvatro.lawyer.util.DialogHelper;

import java.util.ArrayList;

// 产品委托
public class OrderProductFragment extends BaseListFragment {

    String tag = "OrderProductFragment";
    ArrayList<OrderProductItemBean> productItems = new ArrayList<OrderProductItemBean>();
    /**
     * The item whose Accept was pressed last; it is set before the accept request so that
     * ChatConfirmListener can open its chat.
     */
    OrderProductItemBean selectedItem;
    /**
     * Static flag set elsewhere; onResume reloads once and then clears it.
     */
    public static boolean needRefresh;

    public static OrderProductFragment newInstance() {
        return new OrderProductFragment();
    }

    @Override
    public void requestData() {
        OrderProductListRequest.listMyOrderProducts(pageNo, 16, this).enqueue();
    }

    public void reloadList() {
        pageNo = 0;
        // Fetches everything now shown in one request from offset 0, e.g. 32 loaded rows give one
        // request for 32 items, so statuses refresh in place.
        OrderProductListRequest.listMyOrderProducts(pageNo, adapter.getCount(), this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        showHead = false;
    }

    @Override
    public void onDataLoaded(Object obj, Object tag) {
        if (tag instanceof OrderProductListRequest) {
            if (obj != null) {
                OrderProductBean orderProductBean = (OrderProductBean) obj;
                if (orderProductBean.isLast()) {
                    setLoadingMore(true);
                } else {
                    setLoadingMore(false);
                }
                // A first-page reply replaces the rows, which is how the offset-0 request from
                // reloadList overwrites the old list.
                if (orderProductBean.isFirst()) {
                    productItems.clear();

                }
                if (orderProductBean.getContents() != null) {
                    productItems.addAll(orderProductBean.getContents());
                    adapter.notifyDataSetChanged();
                }
            }
            // The offset for the next page becomes the count of loaded rows.
            pageNo = adapter.getCount();
        } else if (tag instanceof AcceptOrderRequest) {
            AcceptOrderRequest request = (AcceptOrderRequest) tag;
            if (request.isSuccess()) {
                // The chat dialog and the reload start together; the dialog uses selectedItem, not
                // the reloaded data.
                DialogHelper.showConfirmDialog(getActivity(), getString(R.string.accept_order_product_hint2),new ChatConfirmListener(this));
                reloadList();
            } else {
                DialogHelper.showMessageDialog(getActivity(), request.getMessage());
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null) {
            productItems = savedInstanceState.getParcelableArrayList("data");
        }
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.head_list_not_layout, null));
        // Rows report accept and product taps through the OrderProductItemListener given to the
        // adapter; no item click listener is set on the list.
        adapter = new OrderProductAdapter(getActivity(), productItems, new OrderProductItemListener(this));
        listView.setAdapter(adapter);
        refreshList();
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putParcelableArrayList("data", productItems);
        super.saveState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            reloadList();
            needRefresh = false;
        }
    }
}
