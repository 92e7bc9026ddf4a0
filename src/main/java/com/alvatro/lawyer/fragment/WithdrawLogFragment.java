/*
 * Paged list of withdrawal records. requestData asks for 16 records starting at pageNo.
 * onDataLoaded replaces the list when the page is a first page and appends otherwise, then sets
 * pageNo from the adapter's count. The item list survives recreation through the saved state
 * bundle.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.WithdrawLogAdapter;
import com.alvatro.lawyer.bean.WithdrawLogBean;
import com.alvatro.lawyer.bean.WithdrawLogItemBean;
import com.alvatro.lawyer.request.WithdrawLogsRequest;

import java.util.ArrayList;

public class WithdrawLogFragment extends BaseListFragment {

    public static WithdrawLogFragment newInstance(){
        WithdrawLogFragment fragment = new WithdrawLogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void requestData() {
        WithdrawLogsRequest.create(pageNo, 16, this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        showHead=false;
        super.inflateContent(inflater);
    }

    @Override
    protected void loadData() {
        
    }

    ArrayList<WithdrawLogItemBean> logItems=new ArrayList<WithdrawLogItemBean>();

    @Override
    public void initData(Bundle state) {
        super.initData(state);
        if(state!=null){
            // Restores the items that saveState stored under "data", so the adapter starts with
            // them.
            logItems=state.getParcelableArrayList("data");
        }
        adapter = new WithdrawLogAdapter(getActivity(), logItems);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.head_list_not_layout, null);
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addHeaderView(v);
        listView.setAdapter(adapter);
        refreshList();
    }

    @Override
    public void onDataLoaded(Object data, Object request) {
        if (request instanceof WithdrawLogsRequest) {
            if (data!=null){
                WithdrawLogBean bean= (WithdrawLogBean) data;
                if(bean.isLast()){
                    setLoadingMore(true);
                }else{
                    setLoadingMore(false);
                }
                // A first page clears the old items, so a refresh does not show them twice.
                if(bean.isFirst()){
                    logItems.clear();
                }
                logItems.addAll(bean.getContents());
                adapter.notifyDataSetChanged();
            }
            // pageNo is taken from the adapter's count, so it counts items rather than pages. It
            // is updated even when no data arrived.
            pageNo = adapter.getCount();
        }
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putParcelableArrayList("data",logItems);
        super.saveState(outState);
    }
}
