/*
 * Searches lawyers by the keyword typed into a search header and shows the results as a paged
 * list. onViewCreated binds the header controls and sends the first request. onActivityCreated
 * binds the adapter over the shared lawyers list and attaches LawyerSearchTextWatcher. Each
 * response to requestData reaches onDataLoaded, which replaces or extends that list and moves
 * pageNo. The clean button is shown and hidden through animateVisibility, whose hide path ends in
 * ClearVisibilityTask.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.LawyerListAdapter;
import com.alvatro.lawyer.bean.LawyerBean;
import com.alvatro.lawyer.bean.LawyerListBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.LawyerSearchRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class LawyerSearchFragment extends
        BaseListFragment implements View.OnClickListener {
    EditText searchEditText;
    ImageView cleanButton;
    /**
     * Last visibility requested through animateVisibility. It starts at 0, which is View.VISIBLE,
     * so the first call with GONE from onViewCreated goes through.
     */
    int currentVisibility;

    public void animateVisibility(int visibility, int animDuration) {
        // A request for the visibility already set does nothing, so a running animation is not
        // restarted.
        if (currentVisibility != visibility) {
            if (visibility == View.GONE) {
                // Shrinks the button from full size to zero about its centre.
                ScaleAnimation hide = new ScaleAnimation(1.0f, 0, 1.0f, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                hide.setDuration(animDuration);
                cleanButton.startAnimation(hide);

                // The button stays visible while it shrinks, and ClearVisibilityTask applies GONE
                // only after the same animDuration has passed.
                LawyerApplication.postDelayed(
                        new ClearVisibilityTask(this, visibility), animDuration);

            } else {
                // The button is made visible before the grow animation starts, so the animation
                // has a visible view to scale.
                cleanButton.setVisibility(visibility);
                ScaleAnimation show = new ScaleAnimation(0, 1.0f, 0, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                show.setDuration(animDuration);
                cleanButton.startAnimation(show);
            }
            currentVisibility = visibility;
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        this.extraView = inflater.inflate(R.layout.search_head_layout, null);
        extraHeight = (int) getResources().getDimension(R.dimen.head_height);
        showHead = false;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        searchEditText = (EditText) root.findViewById(R.id.etSearch);
        root.findViewById(R.id.imgLeft).setOnClickListener(this);
        root.findViewById(R.id.imgRight).setOnClickListener(this);
        cleanButton = (ImageView) root.findViewById(R.id.imgClean);
        cleanButton.setOnClickListener(this);
        // A 10 ms hide so the clean button starts out gone.
        animateVisibility(View.GONE, 10);
        // Called after searchEditText is bound, because requestData reads its text.
        requestData();

    }

    @Override
    public void onDataLoaded(Object data, Object request) {
        if (request instanceof LawyerSearchRequest && data != null) {
            LawyerListBean searchBean = (LawyerListBean) data;

            if (searchBean.isLast()) {
                setLoadingMore(true);

            } else {
                setLoadingMore(false);
            }

            // A first page, or a pageNo reset to 0 by the search button, replaces the old results
            // instead of adding to them.
            if (searchBean.isFirst() || pageNo == 0) {
                lawyers.clear();
            }
            lawyers.addAll(searchBean.getContents());
            adapter.notifyDataSetChanged();
            // pageNo holds the count of loaded items and is sent as the page argument of the next
            // request; after two full pages of 16 it is 32.
            pageNo = lawyers.size();
        }
    }

    List<LawyerBean> lawyers = new ArrayList<LawyerBean>();

    @Override
    public void requestData() {
        // Only the keyword from the edit text is filled in. The three leading arguments stay
        // empty, and each request asks for 16 items.
        LawyerSearchRequest request = LawyerSearchRequest.findLawyers("", "",
                "", searchEditText.getText().toString(), pageNo, 16, this);
        request.setShowLoading(false);
        request.enqueue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter wraps the same lawyers list that onDataLoaded changes, so
        // notifyDataSetChanged is enough to show new results.
        adapter = new LawyerListAdapter(getActivity(), lawyers, "21_0_0_6_0");
        listView.setAdapter(adapter);
        listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 0.0));

        searchEditText.addTextChangedListener(new LawyerSearchTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                getActivity().finish();
                break;

            case R.id.imgRight:
                // With pageNo reset, the next result clears the list in onDataLoaded instead of
                // appending to it.
                this.pageNo = 0;

                this.onRetry();
                StatLogger.getInstance().addLog("1003", "23_0_0_4_1");
                break;

            case R.id.imgClean:
                // setText also fires the LawyerSearchTextWatcher added in onActivityCreated.
                searchEditText.setText("");
                break;

            default:
                break;
        }
    }
}
