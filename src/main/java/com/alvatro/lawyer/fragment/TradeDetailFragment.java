/*
 * Paged list of trade records, used as the first tab of WalletFragment. requestData asks for the
 * page at pageNo with a page size of 16. onDataLoaded appends the results to tradeItems, clearing
 * the list first when the response is marked as the first page, and then advances pageNo. The list
 * survives recreation through the "data" entry in saved state.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.TradeDetailAdapter;
import com.alvatro.lawyer.bean.TradeDetailBean;
import com.alvatro.lawyer.bean.TradeDetailItemBean;
import com.alvatro.lawyer.request.TradeDetailsRequest;

import java.util.ArrayList;

public class TradeDetailFragment extends BaseListFragment {

    /**
     * Shared with the adapter, so changes must be followed by notifyDataSetChanged.
     */
    ArrayList<TradeDetailItemBean> tradeItems = new ArrayList<TradeDetailItemBean>();

    public static TradeDetailFragment newInstance() {
        TradeDetailFragment fragment = new TradeDetailFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestData() {
        TradeDetailsRequest.create(pageNo, 16, this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        showHead = false;
        super.inflateContent(inflater);
    }

    @Override
    public void onDataLoaded(Object obj, Object request) {
        if (request instanceof TradeDetailsRequest) {
            if (obj != null) {
                TradeDetailBean data = (TradeDetailBean) obj;
                if (data.isLast())
                    setLoadingMore(true);
                else
                    setLoadingMore(false);
                if (data.isFirst())
                    tradeItems.clear();
                tradeItems.addAll(data.getContents());
                adapter.notifyDataSetChanged();
            }
            // pageNo becomes the adapter's item count, which makes it an offset of loaded rows
            // rather than a page index; this also runs when obj is null.
            pageNo = adapter.getCount();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The restored list replaces the field before the adapter is built, so the adapter wraps
        // the restored items; refreshList is still called afterwards.
        if (savedInstanceState != null)
            tradeItems = savedInstanceState.getParcelableArrayList("data");

        adapter = new TradeDetailAdapter(getActivity(), tradeItems);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_list_not_layout, null);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        refreshList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the list under the same "data" key that onActivityCreated reads back.
        outState.putParcelableArrayList("data", tradeItems);
        super.onSaveInstanceState(outState);
    }
}
