package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.ImageGridAdapter;
import com.alvatro.lawyer.bean.ActivitySignUpItemBean;
import com.alvatro.lawyer.request.ActivitySignUpDetailRequest;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.TreeMap;

/**
 * Detail of one sign-up, with refuse/adopt review and sign-in actions. It uses the same "data"
 * argument contract as SignInFragment.
 */
public class SignUpInfoFragment extends BaseFragment implements View.OnClickListener {
    GridView imageGrid;
    ActivitySignUpItemBean signUpItem;
    TextView nameView;
    TextView phoneView;
    TextView companyView;
    TextView professionView;
    TextView leaveMessageView;
    TextView leftButton;
    TextView rightButton;
    TreeMap<String, String> params;
    /**
     * Toast text for the next successful UrlRequest. Blank means no toast is shown.
     */
    String pendingMessage = "";

    public void bindData() {
        updateOperateButtons();
        nameView.setText(signUpItem.getName());
        phoneView.setText(signUpItem.getMobilePhone());
        companyView.setText(signUpItem.getCompany());
        professionView.setText(signUpItem.getProfession());
        leaveMessageView.setText(signUpItem.getLeaveMessage());

        setTitle(signUpItem.getActivityName());

        if (StringUtils.isBlank(signUpItem.getLeaveMessage()))
            leaveMessageView.setVisibility(View.GONE);

        // A null or empty image list hides the grid entirely.
        if (this.signUpItem.getImages() == null || this.signUpItem.getImages().size() <= 0) {
            imageGrid.setVisibility(View.GONE);
        } else {
            int screenWidth = DisplayUtils.getScreenWidth(getActivity());
            // The grid spans the screen minus 30dp, e.g. a 1080px screen where 30dp is 90px leaves
            // 990px.
            int gridWidth = screenWidth - DisplayUtils.dpToPx(getActivity(), 30.0);
            int columnCount = 1;
            int imageWidth;
            int imageHeight;
            boolean crop = true;
            // With several images there are three columns of square, cropped cells, each a third
            // of the full screen width, e.g. 360px on a 1080px screen.
            if (this.signUpItem.getImages().size() > 1) {
                columnCount = 3;
                imageHeight = screenWidth / 3;
                imageWidth = imageHeight;
                imageGrid.setNumColumns(columnCount);
                imageGrid.getLayoutParams().width = gridWidth;
            } else {
                // A single image gets one square, uncropped cell as wide as the grid.
                imageHeight = gridWidth;
                imageWidth = gridWidth;
                imageGrid.getLayoutParams().width = gridWidth;
                imageGrid.setNumColumns(columnCount);
                crop = false;
            }
            ImageGridAdapter gridAdapter = new ImageGridAdapter(getActivity(), signUpItem.getImages(), imageWidth, imageHeight, crop);
            imageGrid.setAdapter(gridAdapter);
            imageGrid.setOnItemClickListener(new SignUpImageItemClickListener(this));
        }
    }

    /**
     * The "1"/"20" pending-review test here is repeated in onClick, so a change to it must be made
     * in both places. All the status fields compared must be non-null.
     */
    public void updateOperateButtons() {
        //需要审核 并且是待审核状态
        if(signUpItem.getIsRequireAuditing().equalsIgnoreCase("1") && signUpItem.getStatus().equalsIgnoreCase("20")) {
            leftButton.setText(R.string.refuse);
            rightButton.setText(R.string.adopt);
        } else {
            if(signUpItem.getIsSignIn().equalsIgnoreCase("1")) {
                //已签到 隐藏按钮
                contentView.findViewById(R.id.llOperate).setVisibility(View.GONE);
            } else {
                //未签到
                if(signUpItem.getStatus().equalsIgnoreCase("30")) {
                    //报名通过 但未签到
                    leftButton.setText(R.string.refuse);
                    rightButton.setText(R.string.sign);
                } else {
                    //隐藏按钮
                    contentView.findViewById(R.id.llOperate).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onRetry() {
        showLoading();
        ActivitySignUpDetailRequest.newSignUpDetailRequest(signUpItem.getSignUpId(), this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_sign_up_info_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageGrid = (GridView) view.findViewById(R.id.gvImage);
        nameView = (TextView) view.findViewById(R.id.tvName);
        phoneView = (TextView) view.findViewById(R.id.tvPhone);
        view.findViewById(R.id.imgCallPhone).setOnClickListener(this);
        companyView = (TextView) view.findViewById(R.id.tvCompany);
        professionView = (TextView) view.findViewById(R.id.tvProfession);
        leaveMessageView = (TextView) view.findViewById(R.id.tvContent);

        leftButton = (TextView) view.findViewById(R.id.tvLeftOper);
        rightButton = (TextView) view.findViewById(R.id.tvRightOper);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Loading starts in onActivityCreated() from the data argument instead.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A String id triggers a fetch, while a bean is bound at once. Any other value leaves the
        // screen unbound.
        if (this.getArguments().get("data") instanceof String) {
            signUpItem = new ActivitySignUpItemBean();
            signUpItem.setSignUpId(this.getArguments().getString("data"));
            onRetry();
        } else if (getArguments().getSerializable("data") instanceof ActivitySignUpItemBean) {
            signUpItem = (ActivitySignUpItemBean) getArguments().getSerializable("data");
            bindData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLeftOper:
                String promptMessage = "确定要拒绝" + signUpItem.getName() + "报名吗?";
                params = new TreeMap<>();
                params.put("signUpId", signUpItem.getSignUpId());
                // Refusing sends state 0 while the sign-up is pending review, and 2 otherwise.
                if(signUpItem.getIsRequireAuditing().equalsIgnoreCase("1") && signUpItem.getStatus().equalsIgnoreCase("20")) {
                    params.put("state", "0");
                } else {
                    params.put("state", "2");
                }

                // Nothing is sent until the user confirms. ReviewConfirmListener reads
                // fragment.params at that point, so params must not be replaced before then.
                DialogHelper.showConfirmDialog(getActivity(), promptMessage, new ReviewConfirmListener(this));
                break;
            case R.id.tvRightOper:
                showLoading();
                params = new TreeMap<>();
                params.put("signUpId", signUpItem.getSignUpId());
                // Pending review sends /activity/review with state 1. Otherwise the same params,
                // without a state, go to /activity/signIn.
                if(signUpItem.getIsRequireAuditing().equalsIgnoreCase("1") && signUpItem.getStatus().equalsIgnoreCase("20")) {
                    params.put("state", "1");
                    // pendingMessage is set before enqueueing, so the success handler shows the
                    // toast matching this action.
                    pendingMessage = this.getString(R.string.adopt);
                    UrlRequest.newRequest("/activity/review", params, this).enqueue();
                } else {
                    pendingMessage = this.getString(R.string.sign_in_ok);
                    UrlRequest.newRequest("/activity/signIn", params, this).enqueue();
                }
                break;
            case R.id.imgCallPhone:
                // ACTION_CALL dials straight away and needs the CALL_PHONE permission.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + signUpItem.getMobilePhone())));
                break;
        }
    }

    @Override
    public void onResponseSuccess(Object responseBody, Object request, boolean fromCache) {
        super.onResponseSuccess(responseBody, request, fromCache);
        if (request instanceof UrlRequest) {
            UrlRequest urlRequest = (UrlRequest) request;
            // Any successful action closes the screen with RESULT_OK.
            if (urlRequest.isSuccess()) {
                if(!StringUtils.isBlank(pendingMessage))
                    DialogHelper.showToast(this.getActivity(),  pendingMessage);
                this.getActivity().setResult(Activity.RESULT_OK);
                this.getActivity().finish();
            } else {
                DialogHelper.showMessageDialog(getActivity(), urlRequest.getMessage());
            }
        } else if (request instanceof ActivitySignUpDetailRequest) {
            ActivitySignUpDetailRequest signUpDetailRequest = (ActivitySignUpDetailRequest) request;
            if (signUpDetailRequest.isSuccess()) {
                signUpItem = (ActivitySignUpItemBean) responseBody;
                bindData();
            } else {
                DialogHelper.showMessageDialog(getActivity(), signUpDetailRequest.getMessage());
            }
        }
    }
}
