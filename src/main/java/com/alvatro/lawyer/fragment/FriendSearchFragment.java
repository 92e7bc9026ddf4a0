package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.bean.LawyerFriendBean;
import com.alvatro.lawyer.bean.LawyerFriendItemBean;
import com.alvatro.lawyer.request.AttentionListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search over the lawyer friends, with the search bar of LawyerSearchFragment. The friend
 * list is loaded as in LawyerFriendListFragment, and only the rows whose shown lawyer name (the side
 * that is not the current lawyer) contains the keyword are listed; a blank keyword lists all.
 */
public class FriendSearchFragment extends LawyerFriendListFragment implements View.OnClickListener {
    EditText searchEditText;
    /**
     * Every friend loaded; lawyerFriends holds the matches that the adapter shows.
     */
    List<LawyerFriendItemBean> friends = new ArrayList<>();

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        extraView = inflater.inflate(R.layout.search_head_layout, null);
        extraHeight = (int) getResources().getDimension(R.dimen.head_height);
    }

    @Override
    public void initViews(View root, Bundle savedInstanceState) {
        super.initViews(root, savedInstanceState);
        searchEditText = (EditText) root.findViewById(R.id.etSearch);
        searchEditText.addTextChangedListener(new FriendSearchWatcher(this));
        root.findViewById(R.id.imgLeft).setOnClickListener(this);
        root.findViewById(R.id.imgRight).setOnClickListener(this);
        root.findViewById(R.id.imgClean).setOnClickListener(this);
    }

    @Override
    public void onLoadMore() {
        AttentionListRequest.fetchFriends(0, friends.size(), this).enqueue();
    }

    @Override
    public void onDataLoaded(Object data, Object request) {
        if (request instanceof AttentionListRequest && data != null) {
            LawyerFriendBean lawyerFriendBean = (LawyerFriendBean) data;
            if (lawyerFriendBean.isLast()) {
                setLoadingMore(true);
            } else {
                setLoadingMore(false);
            }
            if (lawyerFriendBean.isFirst()) {
                friends.clear();
            }
            friends.addAll(lawyerFriendBean.getContents());
            pageNo = friends.size();
            filterFriends();
        }
    }

    /**
     * Lists the loaded friends whose shown name contains the keyword.
     */
    public void filterFriends() {
        String keyword = searchEditText.getText().toString().trim();
        String ownCode = AccountManager.getInstance().getAccount().getUser().getLawyerCode();
        lawyerFriends.clear();
        for (LawyerFriendItemBean bean : friends) {
            String name = bean.getFromLawyerCode().equalsIgnoreCase(ownCode) ? bean.getToLawyerName() : bean.getFromLawyerName();
            if (keyword.length() == 0 || (name != null && name.contains(keyword))) {
                lawyerFriends.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            showNoResult();
        } else {
            showContent();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                getActivity().finish();
                break;
            case R.id.imgRight:
                // Loads the friends again from the first one.
                pageNo = 0;
                onRetry();
                break;
            case R.id.imgClean:
                searchEditText.setText("");
                break;
        }
    }
}
