/*
 * Paged list of lawyer friend entries from AttentionListRequest.fetchFriends, 100 per request. The
 * load flow matches CustomerListFragment: each response passes its last-page flag to
 * setLoadingMore, clears the list on a first page, appends the contents and sets pageNo to the row
 * count. onResume re-requests from 0 for as many rows as are shown. A tap opens the other lawyer's
 * info page in a web view with a share bean.
 */
package com.alvatro.lawyer.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.adapter.LawyerFriendAdapter;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.bean.LawyerFriendBean;
import com.alvatro.lawyer.bean.LawyerFriendItemBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.request.AttentionListRequest;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class LawyerFriendListFragment extends BaseListFragment {

    /**
     * The adapter is built over this list and onItemClick indexes it by row position, so its order
     * must match the rows shown.
     */
    List<LawyerFriendItemBean> lawyerFriends = new ArrayList<>();

    @Override
    public void requestData() {
        AttentionListRequest.fetchFriends(pageNo, 100, this).enqueue();
    }

    public void onLoadMore() {
        AttentionListRequest.fetchFriends(0, adapter.getCount(), this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        // Both flags are set before super.inflateContent runs, so the base method sees them.
        showHead = false;
        addFooter = false;
        super.inflateContent(inflater);
    }

    @Override
    public void onDataLoaded(Object data, Object request) {
        if (request instanceof AttentionListRequest) {
            if (data != null) {
                LawyerFriendBean lawyerFriendBean = (LawyerFriendBean) data;
                if (lawyerFriendBean.isLast()) {
                    setLoadingMore(true);
                } else {
                    setLoadingMore(false);
                }
                if (lawyerFriendBean.isFirst()) {
                    lawyerFriends.clear(); //加载第一页, 数据清空
                }
                lawyerFriends.addAll(lawyerFriendBean.getContents());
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
        adapter = new LawyerFriendAdapter(getActivity(), lawyerFriends);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.separate_line)));
        // A 0.5dp divider in the separate_line color.
        listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 0.5));
        refreshList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        LawyerFriendItemBean bean = lawyerFriends.get(position);
        String lawyerName;
        String lawyerCode;
        // An entry has a from side and a to side. The side opened is the one whose code differs
        // from the signed-in lawyer's code, compared case-insensitively. If from equals the own
        // code, the to code and name are used.
        if (bean.getFromLawyerCode().equalsIgnoreCase(AccountManager.getInstance().getAccount().getUser().getLawyerCode())) {
            lawyerCode = bean.getToLawyerCode();
            lawyerName = bean.getToLawyerName();
        } else {
            lawyerCode = bean.getFromLawyerCode();
            lawyerName = bean.getFromLawyerName();
        }
        // The share bean is built for the lawyer being opened, and its f tag is set before launch.
        ShareBean shareBean = ShareLinks.createTagShareBean(lawyerName, lawyerCode);
        shareBean.setF("22_0_0_0_4");
        // The title is the lawyer's name followed by the R.string.lawyer text.
        WebViewActivity.startWithShare(getActivity(), lawyerName + getString(R.string.lawyer), ShareLinks.getLawyerInfoLink(lawyerCode),
                shareBean, false);
        StatLogger.getInstance().addLog("1003", "21_0_0_4_0");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only refreshes when rows exist; the first load comes from refreshList in
        // onActivityCreated.
        if (adapter.getCount() > 0) {
            onLoadMore();
        }
    }
}
