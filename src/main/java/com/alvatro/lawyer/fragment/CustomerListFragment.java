/*
 * Paged customer list. Requests carry pageNo and a size of 16. onDataLoaded passes each response's
 * last-page flag to setLoadingMore, clears the list on a first page, appends the contents, and
 * sets pageNo to the new row count. onResume re-requests from 0 for as many rows as are shown. A
 * tap opens CustomerInfoActivity with the tapped bean under the "data" key.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.activity.CustomerInfoActivity;
import com.alvatro.lawyer.adapter.CustomerAdapter;
import com.alvatro.lawyer.bean.CustomerBean;
import com.alvatro.lawyer.bean.CustomerInfoBean;
import com.alvatro.lawyer.request.CustomerListRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerListFragment extends BaseListFragment {

    /**
     * The adapter is built over this list in onActivityCreated, and onItemClick indexes it by row
     * position, so its order must match the rows shown.
     */
    List<CustomerInfoBean> customers = new ArrayList<>();

    @Override
    public void requestData() {
        // pageNo is the row count after the last load; with 16 rows shown the next call passes 16.
        CustomerListRequest.create(pageNo, 16, this).enqueue();
    }

    public void onLoadMore() {
        // Re-requests from 0 with the current row count as size; 32 rows shown gives (0, 32).
        CustomerListRequest.create(0, adapter.getCount(), this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        // Set after super.inflateContent, unlike LawyerFriendListFragment, which sets its flags
        // before the call.
        showHead = false;
    }

    @Override
    public void onDataLoaded(Object data, Object request) {
        if (request instanceof CustomerListRequest) {
            if (data != null) {
                CustomerBean customerBean = (CustomerBean) data;
                // The last-page flag goes straight into setLoadingMore.
                if (customerBean.isLast()) {
                    setLoadingMore(true);
                } else {
                    setLoadingMore(false);
                }
                if (customerBean.isFirst()) {
                    customers.clear(); //加载第一页, 数据清空
                }
                customers.addAll(customerBean.getContents());
                adapter.notifyDataSetChanged();
            }
            // This also runs when data is null, so pageNo then stays at the current row count.
            pageNo = adapter.getCount();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        adapter = new CustomerAdapter(getActivity(), customers);
        listView.setAdapter(adapter);
        // The divider height is 0dp.
        listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 0.0));
        // Triggers the first load; onResume only reloads once rows exist.
        refreshList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        CustomerInfoBean bean = customers.get(position);
        Intent intent = new Intent(getActivity(), CustomerInfoActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("data", bean);
        intent.putExtras(b);
        startActivity(intent);

        StatLogger.getInstance().addLog("1003","19_1_0_0_0");
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no rows yet, nothing is reloaded and the first load comes from refreshList.
        if(adapter.getCount()>0){
            onLoadMore();
        }
    }
}
