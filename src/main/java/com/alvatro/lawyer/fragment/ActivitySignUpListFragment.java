/*
 * Shows one activity's sign-ups as a paged list that can be searched by phone number. Pages from
 * ActivitySignUpListRequest arrive in onDataLoaded, which merges them into items, the list the
 * adapter draws from. A sign-in tap goes through SignInClickListener as a UrlRequest. Its success
 * reloads the list through onLoadMore, as does an OK result from SignUpInfoFragment opened with
 * request code 0. The search field's clear button is shown and hidden with a scale animation
 * through setStateAnimated.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.ActivitySignUpAdapter;
import com.alvatro.lawyer.bean.ActivityInfoBean;
import com.alvatro.lawyer.bean.ActivitySignUpBean;
import com.alvatro.lawyer.bean.ActivitySignUpItemBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.ActivitySignUpListRequest;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivitySignUpListFragment extends BaseListFragment implements View.OnClickListener {

    /**
     * This is the same list object handed to ActivitySignUpAdapter, so it is changed in place and
     * the adapter is then notified.
     */
    List<ActivitySignUpItemBean> items = new ArrayList<ActivitySignUpItemBean>();

    String keyword = "";

    ImageView cleanButton;

    AlertDialog emptyDialog;

    /**
     * Last visibility given to cleanButton. It starts at 0, which is View.VISIBLE, so the first
     * setStateAnimated(View.GONE, ...) call does run.
     */
    int state;

    /**
     * Together with emptyDialog, lets only the first sign-up list response show the empty-list
     * dialog.
     */
    Boolean firstLoad = true;

    View bottomView;

    /**
     * Read from the "data" argument in onViewCreated; requestData and several click paths
     * dereference it.
     */
    ActivityInfoBean activityInfo;

    EditText searchInput;

    @Override
    public void requestData() {
        keyword = searchInput.getText().toString();
        // Asks for 16 rows at offset pageNo, which onDataLoaded sets to the number of rows already
        // held.
        ActivitySignUpListRequest.newSignUpPage(activityInfo.getActivityId(), searchInput.getText().toString(), pageNo,
                16, this).enqueue();
    }

    // Reloads everything from the start, keeping at least as many rows as are already shown
    public void onLoadMore() {
        if (activityInfo != null) {
            ActivitySignUpListRequest.newSignUpPage(activityInfo.getActivityId(), searchInput.getText().toString(), 0,
                    items.size() > 16 ? items.size() : 16, this).enqueue();
        } else {
            // Without activityInfo the "activityId" argument is used, and a blank id sends no
            // request. Example: 40 rows shown asks for 40 from offset 0, and 5 rows asks for 16.
            if (!StringUtils.isBlank(getArguments().getString("activityId"))) {
                ActivitySignUpListRequest.newSignUpPage(getArguments().getString("activityId"), searchInput.getText().toString(), 0,
                        items.size() > 16 ? items.size() : 16, this).enqueue();
            }
        }
    }

    @Override
    protected void loadData() {
    }

    public void setStateAnimated(int state, int duration) {
        // Only a change of state animates, so repeated calls with the same value do nothing.
        if (this.state != state) {
            ScaleAnimation sa;
            if (state == View.GONE) {
                sa = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                sa.setDuration(duration);
                cleanButton.startAnimation(sa);
                // hide the button once the shrink animation has run
                LawyerApplication.postDelayed(new VisibilityRunnable(this, state), duration);

            } else {
                // Made visible before the grow animation starts so the animation can be seen.
                cleanButton.setVisibility(state);
                sa = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                sa.setDuration(duration);
                cleanButton.startAnimation(sa);

            }
            // Recorded at once, even though a hide takes effect only after the delay.
            this.state = state;

        }

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        extraView = inflater.inflate(R.layout.search_head_layout, null);
        extraHeight = (int) getResources().getDimension(R.dimen.head_height);
        showHead = false;
        super.inflateContent(inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchInput = (EditText) view.findViewById(R.id.etSearch);
        searchInput.setHint("输入报名者手机号");
        // The phone keypad matches the hint, since the search is by the sign-up's phone number.
        searchInput.setInputType(InputType.TYPE_CLASS_PHONE);
        view.findViewById(R.id.imgLeft).setOnClickListener(this);
        view.findViewById(R.id.imgRight).setOnClickListener(this);
        cleanButton = (ImageView) view.findViewById(R.id.imgClean);
        cleanButton.setOnClickListener(this);
        setStateAnimated(View.GONE, 10);
        bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_acitivity_sign_up_bottom_layout, null);
        bottomView.setOnClickListener(this);
        setBottomView(bottomView, DisplayUtils.dpToPx(getActivity(), 44.0));
        activityInfo = (ActivityInfoBean) getArguments().getSerializable("data");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // onItemClick uses request code 0 to open SignUpInfoFragment; an OK result reloads
                // all shown rows.
                case 0 :
                    onLoadMore();
                    break;
                default :
                    break;

            }

        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object source) {
        super.onResponseFailure(error, source);
        showNetworkError();
    }

    @Override
    public void onDataLoaded(Object data, Object source) {
        if (source instanceof ActivitySignUpListRequest) {
            if (data != null) {
                showContent();
                ActivitySignUpBean page = (ActivitySignUpBean) data;
                if (page.isLast()) {
                    setLoadingMore(true);
                } else {
                    setLoadingMore(false);
                }
                // A first page replaces the list, so a reload from offset 0 does not duplicate
                // rows.
                if (page.isFirst()) {
                    items.clear();
                }
                items.addAll(page.getContents());
                adapter.notifyDataSetChanged();
                // The next requestData continues from the number of rows now held.
                pageNo = items.size();

            }
            if (adapter.getCount() == 0 && emptyDialog == null && firstLoad) {
                emptyDialog = DialogHelper.showMessageDialog(getActivity(), getString(R.string.activity_not_sing_in));
            }
            // Cleared after any sign-up list response, even one with null data, so later empty
            // results show no dialog.
            firstLoad = false;

        } else if (source instanceof UrlRequest) {
            // Result of a sign-in sent by SignInClickListener: success reloads the shown rows, and
            // failure shows the server's message.
            final UrlRequest request = (UrlRequest) source;
            if (request.isSuccess()) {
                onLoadMore();
            } else {
                DialogHelper.showMessageDialog(getActivity(), request.getMessage());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContent();
        // The adapter gets the shared items list and a SignInClickListener bound to this fragment.
        adapter = new ActivitySignUpAdapter(getActivity(), items, new SignInClickListener(this));
        listView.setAdapter(adapter);
        listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 1.0));

        // The watcher is added only here, after onViewCreated has found searchInput; refreshList
        // then starts the first load.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        refreshList();

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.imgLeft :
                    getActivity().finish();
                    break;
                case R.id.imgRight :
                    pageNo = 0;
                    onRetry();
                    break;
                case R.id.tvRefuse :
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityInfo.getActivityId());
                    NormalActivity.startWithExtras(getActivity(), SignUpListFragment.class.getName(), bundle);
                    break;

                case R.id.imgClean :
                    searchInput.setText("");
                    break;

                default :
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", items.get(position));
            bundle.putInt("activityState", activityInfo.getState());
            final Intent intent = NormalActivity.createIntent(getActivity(), SignUpInfoFragment.class.getName());
            intent.putExtras(bundle);
            // Request code 0 ties the result back to onActivityResult, which reloads on RESULT_OK.
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
