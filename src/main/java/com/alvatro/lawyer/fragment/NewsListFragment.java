/*
 * Shows the paged news feed and a dot for unread messages. onActivityCreated binds NewsAdapter and
 * NewsItemClickListener to the same newsItems list and then sends the first request. Each response
 * in onDataLoaded fills that list in place and sets pageNo for the next request. The message dot
 * follows the host activity's lawyerData at start and whenever updateMessageHint is called.
 */
package com.alvatro.lawyer.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.adapter.NewsAdapter;
import com.alvatro.lawyer.request.NewsListRequest;
import com.alvatro.lawyer.bean.HomeLawyerDataBean;
import com.alvatro.lawyer.bean.NewsBean;
import com.alvatro.lawyer.bean.NewsItemBean;
import com.alvatro.lawyer.inject.ViewById;
import com.alvatro.lawyer.inject.ViewInjector;

import java.util.ArrayList;

public class NewsListFragment extends BaseListFragment {

    /**
     * This list is shared by reference with NewsAdapter and NewsItemClickListener, so it is
     * cleared and refilled, never replaced.
     */
    ArrayList<NewsItemBean> newsItems = new ArrayList<NewsItemBean>();
    @ViewById(viewId = R.id.imgMsgHit)
    ImageView msgHitImage;

    public static NewsListFragment newInstance() {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void requestData() {
        // Passes pageNo and 16; onDataLoaded sets pageNo to the number of items already held.
        NewsListRequest.create(pageNo, 16, this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        layoutRes = R.layout.fragment_news_list_layout;
        showHead = false;
        hideEmptyView = true;
        super.inflateContent(inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewInjector.inject(this, view);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.findViewById(R.id.vNavigationHight).setVisibility(View.GONE);
        }

        view.findViewById(R.id.imgMsg).setOnClickListener(new MessageClickListener(this));
    }

    public void updateMessageHint(HomeLawyerDataBean result) {
        // Does nothing while the fragment is detached or no data is given; otherwise the dot shows
        // only for a positive new-message count.
        if (getActivity() == null || result == null) return;
        if (result.getNewMessageCountHint() > 0) {
            msgHitImage.setVisibility(View.VISIBLE);
        } else {
            msgHitImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataLoaded(Object data, Object request) {

        if (data != null) {
            NewsBean result = (NewsBean) data;
            if (result.getLast()) {
                setLoadingMore(true);
            } else {
                setLoadingMore(false);
            }
            // A first page replaces the items already held, and later pages are appended.
            if (result.getFirst()) {
                newsItems.clear();
            }
            newsItems.addAll(result.getContents());
            adapter.notifyDataSetChanged();
        }

        // This runs even when data is null and resets pageNo to the current item count; after two
        // full pages of 16 items it is 32.
        pageNo = adapter.getCount();
    }

    @Override
    protected void loadData() {
        //do nothing
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        showContent();

        adapter = new NewsAdapter(getActivity(), newsItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        // The host must be MainTabActivity, because its lawyerData is read through a cast.
        updateMessageHint(((MainTabActivity) getActivity()).lawyerData);

        requestData();
    }
}
