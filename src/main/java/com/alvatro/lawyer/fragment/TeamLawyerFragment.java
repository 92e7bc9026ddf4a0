/*
 * Lists the user's teams in pages of up to 100, under a header row that opens the invite screen.
 * onActivityCreated adds the header, binds the adapter over teamItems and starts a refresh.
 * Responses reach onDataLoaded, which clears on a first page, appends, and sets pageNo to the item
 * count. onResume asks again from offset 0, so the list is brought up to date on each return to
 * this screen.
 */
package com.alvatro.lawyer.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.TeamLawyerAdapter;
import com.alvatro.lawyer.bean.TeamLawyerBean;
import com.alvatro.lawyer.bean.TeamLawyerItemBean;
import com.alvatro.lawyer.request.MyTeamsRequest;
import com.alvatro.lawyer.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamLawyerFragment extends
        BaseListFragment implements View.OnClickListener {

    @Override
    public void requestData() {
        // pageNo is the count of items loaded so far, and each page asks for up to 100.
        MyTeamsRequest request = MyTeamsRequest
                .getMyTeams(pageNo, 100, this);
        request.enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        this.showHead = false;
        hideEmptyView = true;
        requesting = false;
        addFooter = false;
        super.inflateContent(inflater);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
    }

    @Override
    public void onDataLoaded(Object data, Object request) {
        if (request instanceof MyTeamsRequest && data != null) {
            TeamLawyerBean searchBean = (TeamLawyerBean) data;

            if (searchBean.isLast()) {
                setLoadingMore(true);

            } else {
                setLoadingMore(false);
            }

            // Only a first page clears the list; later pages are appended to teamItems.
            if (searchBean.isFirst()) {
                teamItems.clear();
            }

            teamItems.addAll(searchBean.getContents());
            adapter.notifyDataSetChanged();
            pageNo = teamItems.size();
        }
    }

    @Override
    protected void loadData() {
    }

    List<TeamLawyerItemBean> teamItems = new ArrayList<TeamLawyerItemBean>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new TeamLawyerAdapter(getActivity(), teamItems);

        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.head_team_recode, null);
        // A click on the header row goes to TeamRecordClickListener.
        v.setOnClickListener(new TeamRecordClickListener(this));
        // The header is added before setAdapter, the order ListView required on older platform
        // versions.
        listView.addHeaderView(v);
        listView.setAdapter(adapter);

        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.separate_line)));
        listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 0.5));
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
    public void onResume() {
        super.onResume();

        MyTeamsRequest request = MyTeamsRequest
                .getMyTeams(0, teamItems.size() > 100 ? teamItems.size() : 100, this);
        request.enqueue();
    }
}
