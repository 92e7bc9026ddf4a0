/*
 * Lists the cancelled sign-ups of one activity, whose id comes from the "activityId" argument, in
 * pages of 16. onActivityCreated binds the adapter and starts a refresh. Each response in
 * onDataLoaded replaces or extends signUpItems and moves pageNo. A tap opens SignUpInfoFragment in
 * a NormalActivity with the tapped item as the "data" extra.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.ActivitySignUpAdapter;
import com.alvatro.lawyer.bean.ActivitySignUpBean;
import com.alvatro.lawyer.bean.ActivitySignUpItemBean;
import com.alvatro.lawyer.request.ActivitySignUpListRequest;
import com.alvatro.lawyer.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SignUpListFragment extends
        BaseListFragment implements View.OnClickListener {
    List<ActivitySignUpItemBean> signUpItems = new ArrayList<ActivitySignUpItemBean>();

    @Override
    public void requestData() {
        ActivitySignUpListRequest request = ActivitySignUpListRequest
                .newCancelledSignUpPage(getArguments().getString("activityId"), pageNo, 16, this);
        request.enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
    }

    @Override
    public void onDataLoaded(Object data, Object request) {
        if (request instanceof ActivitySignUpListRequest && data != null) {
            ActivitySignUpBean searchBean = (ActivitySignUpBean) data;

            // setLoadingMore receives true for the last page and false for any other.
            if (searchBean.isLast()) {
                setLoadingMore(true);

            } else {
                setLoadingMore(false);
            }

            // Only a first page clears the list; later pages are appended.
            if (searchBean.isFirst()) {
                signUpItems.clear();
            }

            signUpItems.addAll(searchBean.getContents());
            adapter.notifyDataSetChanged();
            // For example, after one full page of 16 and a second page of 5 items, pageNo is 21.
            pageNo = signUpItems.size();
        }
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.sign_cancel));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built over signUpItems itself, so changes made in onDataLoaded show after
        // notifyDataSetChanged.
        adapter = new ActivitySignUpAdapter(getActivity(), signUpItems, null);
        listView.setAdapter(adapter);
        listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 1.0));
        // The adapter is set before refreshList so results have a list to fill.
        showContent();
        refreshList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base handler runs first, then the tapped item is passed to the detail screen as a
        // serializable extra.
        super.onItemClick(parent, view, position, id);
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", signUpItems.get(position));
            Intent intent = NormalActivity.createIntent(getActivity(), SignUpInfoFragment.class.getName());
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
