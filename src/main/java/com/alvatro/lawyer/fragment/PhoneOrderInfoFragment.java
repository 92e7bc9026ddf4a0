/*
 * Shows one telephone-consultation order and lets an approved lawyer grab it. onActivityCreated
 * takes the order code from the arguments, preferring the code inside a serialized OrderItemBean,
 * and onRetry enqueues an OrderDetailRequest. onResponseSuccess stores the parsed OrderInfoBean,
 * and refreshPhoneOrderView redraws from it and then queues a ScrollTopRunnable through
 * LawyerApplication. A grab click enqueues an OrderGrabRequest; its response shows a dialog and
 * then re-fetches. Further re-fetches come from the static pendingRefresh flag checked in
 * onResume. orderInfo is null until the first successful detail response, and both click paths
 * read it.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.OperateRecordBean;
import com.alvatro.lawyer.bean.OrderInfoBean;
import com.alvatro.lawyer.bean.OrderItemBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.OrderDetailRequest;
import com.alvatro.lawyer.request.OrderGrabRequest;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.EvaluateView;

import java.io.Serializable;

public class PhoneOrderInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * When present, the OrderItemBean under this key supplies the order code instead of
     * ARG_ORDER_CODE.
     */
    public static String ARG_ORDER_ITEM = "order_item";
    public static String ARG_ORDER_CODE = "order_code";
    public static String ARG_REQUEST_SOURCE = "request_source";

    /**
     * Static and shared by all instances. The next onResume() re-fetches once, then onResume() clears it.
     */
    public static boolean pendingRefresh = false;

    ImageView logo;

    TextView titleText;
    TextView orderCodeText;

    TextView stateText;

    TextView problemDescText;
    TextView customerNameText;
    TextView addressText;
    TextView durationText;

    View lawyerZone;

    View introduceView;

    View lawyerSuggestView;
    TextView lawyerSuggestText;

    View lawyerInfoView;
    TextView lawyerNameText;
    TextView grabTimeText;

    View operateRecordZone;
    LinearLayout operateRecordLayout;

    EvaluateView evaluateView;

    String orderCode;

    /**
     * Set only when the arguments carry an order item; it serves as the source of orderCode.
     */
    OrderItemBean orderItem;

    Button grabButton;

    /**
     * Null until the first successful OrderDetailRequest, and replaced by each later successful
     * one.
     */
    OrderInfoBean orderInfo;

    ScrollView scrollView;

    String[] orderStates;

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_order_info_phone, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Status labels that refreshPhoneOrderView picks by status through
        // StringUtils.selectByLevel.
        orderStates = getResources().getStringArray(R.array.order_state);

        logo = (ImageView) view.findViewById(R.id.imgLogo);
        titleText = (TextView) view.findViewById(R.id.tvOrderTitle);
        orderCodeText = (TextView) view.findViewById(R.id.tvOrderCode);

        grabButton = (Button) view.findViewById(R.id.btnGetOrder);
        grabButton.setOnClickListener(this);

        stateText = (TextView) view.findViewById(R.id.tvOrderState);

        problemDescText = (TextView) view.findViewById(R.id.tvOrderInfo);
        customerNameText = (TextView) view.findViewById(R.id.tvCustomerName);
        addressText = (TextView) view.findViewById(R.id.tvAddress);
        durationText = (TextView) view.findViewById(R.id.tvDuration);

        lawyerZone = view.findViewById(R.id.llLawyerZone);

        lawyerInfoView = view.findViewById(R.id.llLawyerInfo);
        lawyerNameText = (TextView) view.findViewById(R.id.tvLawyerName);
        grabTimeText = (TextView) view.findViewById(R.id.tvGrabTime);

        introduceView = view.findViewById(R.id.llOrderIntroduce);
        lawyerSuggestText = (TextView) view.findViewById(R.id.tvLawyerSuggest);
        lawyerSuggestView = view.findViewById(R.id.llLawyerSuggest);


        operateRecordLayout = (LinearLayout) view.findViewById(R.id.llOperateRecord);
        operateRecordZone = view.findViewById(R.id.llOperateRecordZone);
        evaluateView = (EvaluateView) view.findViewById(R.id.evEvaluate);

        // All optional sections start hidden. refreshPhoneOrderView shows them only for a status
        // other than 20, and shows the intro and advice sections only when their text is not
        // blank.
        stateText.setVisibility(View.GONE);
        lawyerZone.setVisibility(View.GONE);
        operateRecordZone.setVisibility(View.GONE);
        evaluateView.setVisibility(View.GONE);
        lawyerSuggestView.setVisibility(View.GONE);
        introduceView.setVisibility(View.GONE);

        lawyerInfoView.setOnClickListener(this);
        // Disabled once here, unlike OrderInfoFragment, which disables it on each refresh.
        evaluateView.setEnabled(false);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.order_info));
        // Header clicks go through PhoneOrderBackListener to exitToMain().
        headView.setOnClickListener(new PhoneOrderBackListener(this));
    }

    @Override
    protected void onRetry() {

        // The loading view is shown before the request; onActivityCreated also calls this for the
        // first load.
        showLoading();
        OrderDetailRequest.create(orderCode, this).enqueue();
    }

    /**
     * Starts MainTabActivity first only when the request source equals "notification", ignoring
     * case, and then finishes the host activity. Any exception, such as from missing arguments or
     * a detached activity, is caught and printed.
     */
    public void exitToMain() {

        try {
            String requestSource = getArguments().getString(ARG_REQUEST_SOURCE);
            if (!StringUtils.isBlank(requestSource) && "notification".equalsIgnoreCase(requestSource)) {
                Intent intent = new Intent(getActivity(), MainTabActivity.class);
                getActivity().startActivity(intent);
            }

            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws from orderInfo, which must be set first. The title, duration, customer name, city
     * and avatar are filled for every status; the lawyer, record, evaluation, intro and advice
     * sections are filled only for a status other than 20.
     */
    public void refreshPhoneOrderView() {
        setTitleSpan(getString(R.string.telephone_consultation), orderInfo.getBusinessName());

        // Status 20 keeps the other sections hidden, as set in onViewCreated(), and only shows the grab
        // button.
        if (orderInfo.getStatus() == 20) {
            grabButton.setVisibility(View.VISIBLE);
            grabButton.setOnClickListener(this);
        } else {
            stateText.setVisibility(View.VISIBLE);
            grabButton.setVisibility(View.GONE);
            lawyerZone.setVisibility(View.VISIBLE);
            operateRecordZone.setVisibility(View.VISIBLE);

            // At status 40 or 50, on an order whose lawyer code matches the logged-in approved
            // lawyer's (case ignored), the state text is drawn in red.
            if (AccountManager.getInstance().isLawyerApproved()
                    && AccountManager.getInstance().getAccount().getUser().getLawyerCode().equalsIgnoreCase(orderInfo.getLawyerCode())&&(orderInfo.getStatus() == 40
                    || orderInfo.getStatus() == 50)) {
                stateText.setTextColor(getResources().getColor(R.color.red));
            }
            stateText.setText(StringUtils.selectByLevel(orderStates, orderInfo.getStatus()));
            lawyerNameText.setText(orderInfo.getLawyerName());
            grabTimeText.setText(orderInfo.getAcceptDate());
            lawyerInfoView.setOnClickListener(this);
            lawyerInfoView.setTag(orderInfo.getLawyerCode());

            // Cleared first so that a re-fetch does not add the records twice.
            operateRecordLayout.removeAllViews();
            // Cleared first so that a re-fetch does not add the records twice.
            for (int i = 0; i < orderInfo.getOperateRecords().size(); i++) {
                String operateRecord = ((OperateRecordBean) orderInfo.getOperateRecords().get(i)).getOperateDateView() + " " + ((OperateRecordBean) orderInfo.getOperateRecords().get(i)).getDescription();
                View op_item = LayoutInflater.from(getActivity()).inflate(R.layout.order_operate_record_item, null);
                ((TextView) op_item.findViewById(R.id.tvOperate)).setText(operateRecord);
                // Only the last record hides its separator line, so three records show separators
                // under the first two.
                if (i == orderInfo.getOperateRecords().size() - 1) {
                    View imgv = op_item.findViewById(R.id.imgSeparate_line);
                    imgv.setVisibility(View.GONE);
                }
                operateRecordLayout.addView(op_item);
            }
            if (orderInfo.getEvaluate() == null)
                evaluateView.setVisibility(View.GONE);
            else {
                evaluateView.setVisibility(View.VISIBLE);
                evaluateView.setEvaluate(orderInfo.getEvaluate());
            }

            // The problem description is shown only when it is not blank, and the advice below
            // follows the same rule.
            if (!StringUtils.isBlank(orderInfo.getProblemDesc())) {
                problemDescText.setText(orderInfo.getProblemDesc());
                introduceView.setVisibility(View.VISIBLE);
            }

            if (!StringUtils.isBlank(orderInfo.getLawyerAdvice())) {
                lawyerSuggestText.setText(orderInfo.getLawyerAdvice());
                lawyerSuggestView.setVisibility(View.VISIBLE);
            }

        }
        // The talk time and amount appear for every status; setDurationSpan colours the bracketed
        // amount part blue.
        setDurationSpan(orderInfo.getBoughtTalkTime() + "分钟", orderInfo.getTotalAmount() + "元");
        customerNameText.setText(orderInfo.getUserName());
        addressText.setText(orderInfo.getUserCity());

        // 50 dp converted to pixels, used for both the thumbnail URL and Picasso's resize so that
        // they match.
        int size = DisplayUtils.dpToPx(getActivity(), 50.0);
        Picasso.with(getActivity()).load(StringUtils.buildThumbnailUrlNoEffect(orderInfo.getUserHead(), size, size)).resize(size, size).placeholder(R.mipmap.ic_order_logo).centerCrop().into(logo);

        // Queued through LawyerApplication with a delay of 200 after all views are filled.
        LawyerApplication.postDelayed(new ScrollTopRunnable(this), 200);
    }

    /**
     * Two-line title in which only the first line, orderName, gets the 15 dp size and black
     * colour.
     */
    public void setTitleSpan(String orderName, String type) {

        String title = orderName + "\n" + type;
        Spannable span = new SpannableString(title);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.dpToPx(getActivity(), 15.0));
        span.setSpan(sizeSpan, 0, orderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.BLACK), 0, orderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(span);
    }

    /**
     * Puts the second argument in brackets after the first and colours everything from the opening
     * bracket to the end in blue. For example, "30分钟" and "99元" give "30分钟(99元)" with "(99元)" in
     * blue.
     */
    public void setDurationSpan(String orderName, String type) {

        String title = orderName + "(" + type + ")";
        Spannable span = new SpannableString(title);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), orderName.length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        durationText.setText(span);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        orderCode = getArguments().getString(ARG_ORDER_CODE);

        Serializable item = getArguments().getSerializable(PhoneOrderInfoFragment.ARG_ORDER_ITEM);

        // An order item argument takes precedence: its order code replaces the value read from
        // ARG_ORDER_CODE.
        if (item != null) {
            orderItem = (OrderItemBean) item;
            orderCode = orderItem.getOrderCode();
        }

        // orderCode is final here, before onRetry sends it in the first detail request.
        orderCodeText.setText(getString(R.string.order_code) + orderCode);
        onRetry();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetOrder:
                if (orderInfo.getStatus() == 20) { //待接单
                    // An approved lawyer sends the grab request behind a progress dialog and logs
                    // a stat event, with the business code in place of <B>. Anyone else gets a
                    // dialog offering to start authentication.
                    if (AccountManager.getInstance().isLawyerApproved()) {
                        progressDialog = DialogHelper.showProgressDialog(getActivity(), getString(R.string.grab_order));
                        OrderGrabRequest.create(orderCode, this).enqueue();
                        String operateCode = "13_1_0_0_<B>".replace("<B>", orderInfo.getBusinessCode());
                        StatLogger.getInstance().addLog("1003", operateCode);
                    } else {
                        DialogHelper.showCustomConfirmDialog(getActivity(), getString(R.string.no_lawyer_hint), getString(R.string.auth_now), new PhoneOrderAuthDialogListener(this));
                    }
                }
                // Any other status does nothing here, and refreshPhoneOrderView hides the button
                // for those statuses.
                break;
            case R.id.llLawyerInfo:

                // Opens the lawyer's info page in a web view with share data built from the
                // lawyer's name and code, then logs with the code in place of <B>.
                ShareBean shareBean = ShareLinks.createTagShareBean(orderInfo.getLawyerName(), orderInfo.getLawyerCode());
                WebViewActivity.startWithShare(getActivity(), orderInfo.getLawyerName() + getString(R.string.lawyer), ShareLinks.getLawyerInfoLink(orderInfo.getLawyerCode()), shareBean, false);

                String operateCode = "21_0_0_2_<B>".replace("<B>", orderInfo.getLawyerCode());
                StatLogger.getInstance().addLog("1003", operateCode);
                break;

        }
    }


    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache) {

        super.onResponseSuccess(data, request, fromCache);

        // Detail and grab requests share this callback, so it dispatches on the request's type.
        if (request instanceof OrderDetailRequest) {
            OrderDetailRequest orderDetailResponse = (OrderDetailRequest) request;
            if (orderDetailResponse.isSuccess())
                {
                // The parsed order arrives as data; the request only carries the success flag
                // and message.
                orderInfo = (OrderInfoBean) data;

                refreshPhoneOrderView();

                }
            else
                DialogHelper.showMessageDialog(getActivity(), orderDetailResponse.getMessage());
        } else if (request instanceof OrderGrabRequest) {
            OrderGrabRequest orderGrabResponse = (OrderGrabRequest) request;
            if (orderGrabResponse.isSuccess())
                DialogHelper.showConfirmDialog(getActivity(), getString(R.string.grab_success_hint), new PhoneAcceptListener(this));
            else
                DialogHelper.showMessageDialog(getActivity(), orderGrabResponse.getMessage());

            // The re-fetch runs whether the grab succeeded or failed, so the view shows the
            // order's new status either way.
            OrderDetailRequest.create(orderCode, this).enqueue();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Consumes a refresh requested elsewhere through the static flag.
        if (pendingRefresh) {
            OrderDetailRequest.create(orderCode, this).enqueue();
        }
        // Cleared even when already false. Because the flag is shared, only the first instance
        // resumed after it is set does the re-fetch.
        pendingRefresh = false;
    }
}
