/*
 * Shows the lawyer's tender list in a paged list view. requestData asks for 16 items starting at
 * pageNo, onDataLoaded merges each reply into tenderItems and moves pageNo to the loaded count,
 * and initData sets up the header and adapter before the first refresh. Tapping a row opens the
 * tender detail page, and a static flag on OrderInfoTenderFragment forces a full refresh on
 * return.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.TenderListAdapter;
import com.alvatro.lawyer.bean.TenderBean;
import com.alvatro.lawyer.bean.TenderItemBean;
import com.alvatro.lawyer.request.TenderListRequest;
import com.alvatro.lawyer.service.StatLogger;

import java.util.ArrayList;

// 投标单
public class OrderListTenderFragment extends BaseListFragment {

    String tag = "OrderListTenderFragment";
    /**
     * Backing list for the adapter; initData replaces it from saved state before the adapter is
     * built, and saveState writes it back.
     */
    ArrayList<TenderItemBean> tenderItems = new ArrayList<TenderItemBean>();

    /**
     * Static factory that returns a new, empty instance; the list state is filled in later by
     * initData.
     */
    public static OrderListTenderFragment newInstance() {
        return new OrderListTenderFragment();
    }

    @Override
    public void requestData() {
        // pageNo works as an offset: onDataLoaded sets it to the adapter count, so after a first
        // page of 16 items the next request starts at 16.
        TenderListRequest.listTendersByUrl("/tenderOrder/myList", pageNo, 16, this).enqueue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        showHead = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDataLoaded(Object obj, Object tag) {
        if (tag instanceof TenderListRequest) {
            if (obj != null) {
                TenderBean tenderBean = (TenderBean) obj;
                if (tenderBean.isLast()) {
                    setLoadingMore(true);
                } else {
                    setLoadingMore(false);
                }
                // A first page means a fresh load, so existing rows are dropped instead of
                // appended to; later pages add to the end.
                if (tenderBean.isFirst()) {
                    tenderItems.clear();

                }
                if (tenderBean.getContents() != null) {
                    tenderItems.addAll(tenderBean.getContents());
                    adapter.notifyDataSetChanged();
                }
            }
            // Runs even when obj is null, so a failed reply still lines pageNo up with the rows on
            // screen.
            pageNo = adapter.getCount();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null) {
            tenderItems = savedInstanceState.getParcelableArrayList("data");
        }
        // The header is added as non-selectable, but it still takes list position 0.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.head_list_not_layout, null), null, false);
        adapter = new TenderListAdapter(getActivity(), tenderItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(OrderListTenderFragment.this);
        refreshList();
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putParcelableArrayList("data", tenderItems);
        super.saveState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Bundle args = new Bundle();
        // position counts the header row, so the item index is position minus 1; the first tender
        // sits at position 1.
        args.putString(OrderInfoTenderFragment.ORDER_CODE_KEY, tenderItems.get(position - 1).getOrderCode());
        args.putInt(OrderInfoTenderFragment.NEW_CHAT_KEY, tenderItems.get(position - 1).getNewMsgCount());
        NormalActivity.startWithExtras(getActivity(), OrderInfoTenderFragment.class.getName(), args);
        StatLogger.getInstance().addLog("1003", "14_1_0_0_1"); // 投标详情页面
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and so shared by all instances; clearing it after one refresh keeps a
        // later return from reloading again.
        if (OrderInfoTenderFragment.needRefresh) {
            onRefresh();
            OrderInfoTenderFragment.needRefresh = false;
        }
    }
}
