/*
 * A list screen base built on BaseFragment. It inflates a layout holding a ListView and an
 * optional PullRefreshLayout, adds a FooterView as the load-more row and tracks the page in
 * pageNo. Subclasses implement requestData to fetch the page for pageNo and onDataLoaded to fill
 * the adapter; the response callbacks then reset the footer and choose the content, empty or error
 * view. A load starts when a scroll settles on the last row, or through R() and refreshList, while
 * pull-to-refresh restarts from page 0. While loadingMore is set, or while the footer shows status
 * 2, no further load starts.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.widget.FooterView;
import com.alvatro.lawyer.widget.PullRefreshLayout;
import com.alvatro.lawyer.widget.PullRefreshListener;

/**
 * description:ListView基类fragment，实现下拉刷新、加载更多、点击事件回调等
 */
public abstract class BaseListFragment extends BaseFragment implements
        OnScrollListener, OnItemClickListener, PullRefreshListener {
    protected ListView listView;
    protected BaseAdapter adapter;
    protected int layoutRes;
    protected FooterView footerView;
    /**
     * The loading params give the footer its natural height at full screen width. The hidden
     * params collapse it to a 1-pixel row, so it stays attached but is invisible.
     */
    protected LayoutParams loadingFooterParams,
            hiddenFooterParams;
    PullRefreshLayout refreshLayout;
    /**
     * When true, an empty result or a first-page failure leaves the current views in place instead
     * of showing the empty or error view.
     */
    boolean hideEmptyView;
    boolean cached;
    /**
     * This class only resets pageNo to 0, and 0 marks a first-page load; totalPages and pageLimit
     * are not read here.
     */
    protected int totalPages = 0;
    protected int pageLimit = 0;
    protected int pageNo = 0;
    /**
     * Set through setLoadingMore. While it is true, neither scrolling nor R() starts a request.
     */
    private boolean loadingMore = false;

    private void Q() {
        // Called from onScrollStateChanged once the list has settled on its last row.
        R();
    }

    @Override
    public void onRefresh() {
        // The pull indicator is stopped at once rather than when data arrives; the reload then
        // begins at page 0.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        pageNo = 0;
        requestData();
    }

    public abstract void requestData();

    /**
     * Starts a load unless the footer already shows status 2 or loadingMore is set. On page 0 the
     * full loading dialog appears only if no response has arrived within 1000 ms, which
     * LoadMoreRunnable checks through responded. On later pages the footer switches to status 2 at
     * its natural height straight away.
     */
    public void R() {
        if (footerView.getStatus() != 2 && !loadingMore) {
            if (pageNo == 0) {
                responded = false;
                LawyerApplication.postDelayed(new LoadMoreRunnable(this), 1000);
            } else {
                footerView.setStatus(2);
                footerView.setLayoutParams(loadingFooterParams);
            }
            requestData();
        }
    }

    /**
     * Puts paging back to the first page, including after the last page was reached.
     */
    public void initListView() {
        pageNo = 0;
        loadingMore = false;
    }

    /**
     * Loads the list again from its first page through R().
     */
    public void refreshList() {
        initListView();
        R();
    }

    @Override
    protected void onRetry() {
        // Retry from the error or empty view shows the loading dialog immediately, rather than
        // after the 1000 ms wait R() uses.
        showLoading();
        requestData();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        // A subclass may set layoutRes before this runs. A value of 0 selects the default pull
        // list layout, and any layout used must contain a ListView with id listView.
        if (layoutRes == 0) {
            this.layoutRes = R.layout.normal_pull_listview_layout;
        }
        contentView = inflater.inflate(layoutRes, null);
        listView = (ListView) contentView.findViewById(R.id.listView);
        footerView = new FooterView(getActivity());
        loadingFooterParams = new LayoutParams(
                DisplayUtils.getScreenWidth(getActivity()),
                LayoutParams.WRAP_CONTENT);
        hiddenFooterParams = new LayoutParams(
                DisplayUtils.getScreenWidth(getActivity()), 1);
        // The footer starts collapsed until a later page is loading.
        footerView.setLayoutParams(hiddenFooterParams);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        // 去除ListView上下阴影
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Clearing addFooter before onCreateView leaves the footer out of the list.
        if (addFooter) {
            listView.addFooterView(footerView);
        }
        refreshLayout = (PullRefreshLayout) contentView
                .findViewById(R.id.pull_view_main);
        // The pull layout is optional, so layouts without one simply get no pull-to-refresh.
        if (refreshLayout != null)
            refreshLayout.setOnRefreshListener(this);

    }

    public abstract void onDataLoaded(Object data, Object request);

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        // On the first page, turning loadingMore on removes the footer completely, so no load-more
        // row is shown.
        if (this.loadingMore && pageNo == 0) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * Runs at the end of onActivityCreated. Subclasses that override this hook call it first, so
     * their own code runs after this check.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A null or empty adapter shows the empty view, while an adapter that already holds rows
        // shows the content.
        if (adapter != null) {
            if (adapter.getCount() == 0) {
                showNoResult();
            } else {
                showContent();
            }
        } else {
            showNoResult();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        // responded is set first so that a pending LoadMoreRunnable will not open the dialog.
        responded = true;
        if (getActivity() != null) {
            super.onResponseFailure(error, request);
            footerView.setStatus(0);
            footerView.setLayoutParams(hiddenFooterParams);
            // The full-screen error replaces the list only on an empty first page; otherwise the
            // rows stay visible and a toast is shown.
            if (pageNo == 0 && adapter.getCount() == 0 && !hideEmptyView) {
                showNetworkError();
            } else {
                if (getActivity() != null)
                    DialogHelper
                            .showToast(getActivity(), getString(R.string.network_error));
            }
        }
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache) {
        // Any exception from the subclass's data handling is caught and printed, so the views may
        // then stay in their previous state.
        try {
            responded = true;
            super.onResponseSuccess(data, request, fromCache);
            this.cached = fromCache;
            Logger.logError("cache:" + fromCache);
            footerView.setStatus(0);
            footerView.setLayoutParams(hiddenFooterParams);
            // onDataLoaded runs before the empty check, so the adapter must already hold the new
            // rows when it returns.
            onDataLoaded(data, request);
            if (adapter.getCount() == 0 && !hideEmptyView) {
                showNoResult();
            } else {
                showContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * Cleared when a first-page load begins through R() and set on any response; LoadMoreRunnable
     * reads it.
     */
    boolean responded = false;
    /**
     * Read once in inflateContent, so a change after onCreateView has no effect.
     */
    boolean addFooter = true;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reacts only when scrolling stops with the last position visible, which is the footer
        // when it is added. For example, 20 rows plus the footer give a count of 21, so the last
        // visible position must be 20.
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            if (footerView.getStatus() != 2
                    && !loadingMore) {
                Q();
            }
        }
    }


}
