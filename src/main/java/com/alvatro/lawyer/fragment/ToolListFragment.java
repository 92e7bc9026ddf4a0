/*
 * Shows the tool tab: a grid of tools fetched from the server, a header row and an unread-message
 * dot. onViewCreated injects the annotated views and wires the message icon. onActivityCreated
 * then builds the adapter over tools, sends the tool list request and sets the dot from the host's
 * lawyerData. onResponseSuccess refills tools and picks the column count and cell height from its
 * size.
 */
package com.alvatro.lawyer.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.adapter.ToolListAdapter;
import com.alvatro.lawyer.request.ToolListRequest;
import com.alvatro.lawyer.bean.HomeLawyerDataBean;
import com.alvatro.lawyer.bean.ToolBean;
import com.alvatro.lawyer.inject.ViewById;
import com.alvatro.lawyer.inject.ViewInjector;
import com.alvatro.lawyer.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tool tab grid. tools is shared with ToolListAdapter and ToolItemClickListener, so it is refilled in
 * place.
 */
public class ToolListFragment extends BaseFragment {

    @ViewById(viewId = R.id.gridView)
    GridView toolGrid;
    List<ToolBean> tools = new ArrayList<ToolBean>();
    ToolListAdapter toolAdapter;
    @ViewById(viewId = R.id.imgMsgHit)
    ImageView msgHitImage;

    public static ToolListFragment newInstance() {

        return new ToolListFragment();
    }

    @Override
    protected void onRetry() {
        // Requests every tool; onActivityCreated calls this, and the same request serves a retry.
        ToolListRequest.listAllTools(this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_tab_tool, null);
        showHead = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills toolGrid and msgHitImage from their ViewById ids, and onActivityCreated and
        // updateMessageHint rely on this having run.
        ViewInjector.inject(this, view);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.findViewById(R.id.vNavigationHight).setVisibility(View.GONE);
        }

        view.findViewById(R.id.llhead).setVisibility(View.VISIBLE);
        view.findViewById(R.id.imgMsg).setOnClickListener(new ToolMessageClickListener(this));
    }

    public void updateMessageHint(HomeLawyerDataBean result) {
        // Does nothing while the fragment is detached or no data is given; otherwise the dot shows
        // only for a positive new-message count.
        if (getActivity() != null && result != null) {
            if (result.getNewMessageCountHint() > 0) {
                msgHitImage.setVisibility(View.VISIBLE);
            } else {
                msgHitImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void loadData() {
        "".equals("s");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception while binding the grid is only printed, and the tool request is still sent
        // afterwards.
        try {
            toolAdapter = new ToolListAdapter(getActivity(), tools);
            toolAdapter.setIconSize(DisplayUtils.dpToPx(getActivity(), 73.0));
            toolGrid.setAdapter(toolAdapter);
            toolGrid.setOnItemClickListener(new ToolItemClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        onRetry();
        // The host must be MainTabActivity, because lawyerData is read through a cast.
        updateMessageHint(((MainTabActivity) getActivity()).lawyerData);
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache) {
        super.onResponseSuccess(data, request, fromCache);

        // Any non-null data is taken as a list of ToolBean, whatever the request was.
        if (data != null) {
            tools.clear();
            tools.addAll((ArrayList<ToolBean>) data);

            int itemHeight;
            // Above six tools there are three columns, with cells a third of the screen width
            // tall, so seven tools on a 1080-pixel-wide screen get 360-pixel cells. Otherwise
            // there are two columns, with cells one third of the screen height minus 120 dp.
            if (tools.size() > 6) {
                itemHeight = DisplayUtils.getScreenWidth(getActivity()) / 3;
                toolGrid.setNumColumns(3);
            } else {
                itemHeight = (DisplayUtils.getScreenHeight(getActivity()) - DisplayUtils.dpToPx(getActivity(), 120.0)) / 3;
                toolGrid.setNumColumns(2);
            }

            toolAdapter.setItemHeight(itemHeight);
            toolAdapter.notifyDataSetChanged();
        }
    }

}
