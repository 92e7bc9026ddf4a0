/*
 * Shows one online-consultation order fetched by its order code, and lets an approved lawyer grab
 * it or go on to chat. onActivityCreated reads the arguments and calls onRetry, which enqueues an
 * OrderDetailRequest. onResponseSuccess stores the parsed OrderInfoBean, and refreshOrderView
 * redraws every section from it. A grab click enqueues an OrderGrabRequest; its response shows a
 * dialog and then re-fetches the details. Re-fetches also come from StatusManager pushes whose tag
 * matches the order code, and from the static pendingRefresh flag checked in onResume. orderInfo
 * stays null until the first successful detail response, and both click paths read it.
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
import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.OperateRecordBean;
import com.alvatro.lawyer.bean.OrderInfoBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.callback.ResultCallback;
import com.alvatro.lawyer.request.OrderDetailRequest;
import com.alvatro.lawyer.request.OrderGrabRequest;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.manager.StatusManager;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.EvaluateView;

public class OrderInfoFragment extends BaseFragment implements View.OnClickListener, ResultCallback {

    /**
     * Argument keys read through getArguments(); ARG_REQUEST_SOURCE only matters in exitToMain.
     */
    public static String ARG_ORDER_CODE = "order_code";

    /**
     * Read in onActivityCreated with Bundle.getBoolean, which returns false when the key is
     * absent, so a missing argument overrides the field default of true.
     */
    public static String ARG_NEED_CHAT = "need_chat";
    public static String ARG_REQUEST_SOURCE = "request_source";

    /**
     * Static, so it is shared by every instance. Setting it true makes the next onResume() re-fetch the
     * details once; onResume() then clears it.
     */
    public static boolean pendingRefresh = false;

    ImageView logoImage;
    TextView titleText;
    TextView orderCodeText;

    TextView stateText;

    TextView consultContentText;
    TextView customerNameText;
    TextView addressText;

    View lawyerZone;

    View lawyerInfoView;
    TextView lawyerNameText;
    TextView grabTimeText;


    View operateRecordZone;
    LinearLayout operateRecordLayout;

    EvaluateView evaluateView;

    String orderCode;
    /**
     * For orders not at status 20, this decides whether the grab button opens the chat or only
     * finishes the activity.
     */
    boolean needChat = true;

    Button grabButton;

    /**
     * Null until the first successful OrderDetailRequest, and replaced by each later successful
     * one.
     */
    OrderInfoBean orderInfo;

    /**
     * Status labels from R.array.order_state, picked by status through StringUtils.selectByLevel.
     */
    String[] orderStates;

    ScrollView scrollView;

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);

        contentView = inflater.inflate(R.layout.fragment_order_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paired with the unregister call in onDestroyView(). Status pushes arrive in onResultReceived.
        StatusManager.getInstance().registerObserver(this);

        // Loaded with the views so that refreshOrderView can map a status to its label.
        orderStates = getResources().getStringArray(R.array.order_state);

        logoImage = (ImageView) view.findViewById(R.id.imgLogo);

        titleText = (TextView) view.findViewById(R.id.tvOrderTitle);
        orderCodeText = (TextView) view.findViewById(R.id.tvOrderCode);

        grabButton = (Button) view.findViewById(R.id.btnGetOrder);
        // The listener is set here and again in refreshOrderView whenever that method shows the
        // button.
        grabButton.setOnClickListener(this);

        stateText = (TextView) view.findViewById(R.id.tvOrderState);

        consultContentText = (TextView) view.findViewById(R.id.tvOrderInfo);
        customerNameText = (TextView) view.findViewById(R.id.tvCustomerName);
        addressText = (TextView) view.findViewById(R.id.tvAddress);

        lawyerZone = view.findViewById(R.id.llLawyerZone);

        lawyerInfoView = view.findViewById(R.id.llLawyerInfo);
        lawyerInfoView.setOnClickListener(this);

        lawyerNameText = (TextView) view.findViewById(R.id.tvLawyerName);
        grabTimeText = (TextView) view.findViewById(R.id.tvGrabTime);

        operateRecordLayout = (LinearLayout) view.findViewById(R.id.llOperateRecord);
        operateRecordZone = view.findViewById(R.id.llOperateRecordZone);
        evaluateView = (EvaluateView) view.findViewById(R.id.evEvaluate);

        // Stays hidden until a fetched order carries an evaluation.
        evaluateView.setVisibility(View.GONE);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.order_info));
        // Header clicks go through OrderInfoBackListener to exitToMain().
        headView.setOnClickListener(new OrderInfoBackListener(this));
    }

    @Override
    protected void onRetry() {
        // The loading view is shown before the request; onActivityCreated also calls this for the
        // first load.
        showLoading();
        OrderDetailRequest.create(orderCode, this).enqueue();
    }

    @Override
    public void onResultReceived(String tag) {
        // Only a push for this screen's own order re-fetches its details; pushes for other orders
        // are ignored.
        if (orderCode != null && orderCode.equals(tag))
            OrderDetailRequest.create(orderCode, this).enqueue();
    }

    /**
     * Starts MainTabActivity first only when the request source argument equals "notification",
     * ignoring case, and then finishes the host activity. For example, "Notification" opens the
     * main tabs and then finishes, while a null or any other source just finishes. Exceptions,
     * such as from missing arguments or a detached activity, are caught and printed.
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
     * Redraws the screen from orderInfo, so orderInfo must be set first. Status 20 shows the grab
     * button and hides the state, lawyer and record zones; any other status shows those zones and
     * fills in the lawyer details and operation records.
     */
    public void refreshOrderView() {
        if (orderInfo.getTotalAmount() > 0)
            setTitleSpan("在线咨询", orderInfo.getBusinessName());
        else
            setTitleSpan("在线咨询", orderInfo.getBusinessName());

        if (orderInfo.getStatus() == 20) {
            grabButton.setVisibility(View.VISIBLE);
            grabButton.setOnClickListener(this);
            stateText.setVisibility(View.GONE);

            lawyerZone.setVisibility(View.GONE);
            operateRecordZone.setVisibility(View.GONE);
        } else {
            stateText.setVisibility(View.VISIBLE);
            grabButton.setVisibility(View.GONE);
            lawyerZone.setVisibility(View.VISIBLE);
            operateRecordZone.setVisibility(View.VISIBLE);

            // At status 30 or 40, on an order whose lawyer code matches the logged-in approved
            // lawyer's (case ignored), the button comes back in place of the state text and is
            // labelled with the state. Its click then goes to chat or finish, depending on
            // needChat.
            if (AccountManager.getInstance().isLawyerApproved()
                    && AccountManager.getInstance().getAccount().getUser().getLawyerCode().equalsIgnoreCase(orderInfo.getLawyerCode())&&(orderInfo.getStatus() == 30
                    || orderInfo.getStatus() == 40)) {
                grabButton.setVisibility(View.VISIBLE);
                grabButton.setOnClickListener(this);
                stateText.setVisibility(View.GONE);

                grabButton.setText(StringUtils.selectByLevel(orderStates, orderInfo.getStatus()));

            }
            // The text is set even when stateText was just hidden by the branch above.
            stateText.setText(StringUtils.selectByLevel(orderStates, orderInfo.getStatus()));
            lawyerNameText.setText(orderInfo.getLawyerName());
            grabTimeText.setText(orderInfo.getAcceptDate());
            lawyerInfoView.setOnClickListener(this);
            // The tag holds the lawyer code, but onClick reads the code from orderInfo.
            lawyerInfoView.setTag(orderInfo.getLawyerCode());



            // Cleared first so that a re-fetch does not add the records twice.
            operateRecordLayout.removeAllViews();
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

        }
        // These fields are filled for every status.
        consultContentText.setText(orderInfo.getConsultContent());
        customerNameText.setText(orderInfo.getUserName());
        addressText.setText(orderInfo.getUserCity());


        if (orderInfo.getEvaluate() == null)
            evaluateView.setVisibility(View.GONE);
        else {
            evaluateView.setVisibility(View.VISIBLE);
            evaluateView.setEvaluate(orderInfo.getEvaluate());
        }

        evaluateView.setEnabled(false);
        // 50 dp converted to pixels. The same value sizes both the thumbnail URL and Picasso's
        // resize, so the requested and drawn sizes match.
        int size = DisplayUtils.dpToPx(getActivity(), 50.0);
        Picasso.with(getActivity()).load(StringUtils.buildThumbnailUrlNoEffect(orderInfo.getUserHead(), size, size)).resize(size, size).placeholder(R.mipmap.ic_order_logo).centerCrop().into(logoImage);
    }

    /**
     * Builds a two-line title where only the first line, orderName, gets the 15 dp size and black
     * colour; the second line keeps the TextView's style. For example, "ab" and "c" give "ab\nc"
     * with spans over indices 0 to 2.
     */
    public void setTitleSpan(String orderName, String type) {

        String title = orderName + "\n" + type;
        Spannable span = new SpannableString(title);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.dpToPx(getActivity(), 15.0));
        span.setSpan(sizeSpan, 0, orderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.BLACK), 0, orderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(span);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // orderCode must be set before onRetry below, which sends it in the request.
        orderCode = getArguments().getString(ARG_ORDER_CODE);
        this.needChat = getArguments().getBoolean(ARG_NEED_CHAT);

        orderCodeText.setText(getString(R.string.order_code) + this.orderCode);

        // Starts the first detail fetch.
        onRetry();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops status pushes once the views are gone, since a push leads to a response that calls
        // refreshOrderView on those views.
        StatusManager.getInstance().unregisterObserver(this);
    }

    @Override
    public void onClick(View v) {
        // Both cases read orderInfo, which is set only by a successful detail response.
        switch (v.getId()) {
            case R.id.btnGetOrder:
                if (orderInfo.getStatus() == 20) { //待接单
                    // An approved lawyer sends the grab request behind a progress dialog and logs
                    // a stat event. Anyone else gets a dialog offering to start authentication.
                    if (AccountManager.getInstance().isLawyerApproved()) {
                        progressDialog = DialogHelper.showProgressDialog(getActivity(), getString(R.string.grab_order));
                        OrderGrabRequest.create(orderCode, this).enqueue();
                        // The <B> placeholder is replaced by the order's business code.
                        String operateCode = "12_1_0_1_<B>".replace("<B>", orderInfo.getBusinessCode());
                        StatLogger.getInstance().addLog("1003", operateCode);
                    } else {
                        DialogHelper.showCustomConfirmDialog(getActivity(), getString(R.string.no_lawyer_hint), getString(R.string.auth_now), new OrderAuthDialogListener(this));
                    }
                } else {
                    // Past status 20, the button is visible only to the assigned lawyer at status
                    // 30 or 40. needChat decides between opening the chat and closing the screen.
                    if (needChat) {
                        ChatActivity.startChat(getActivity(), getString(R.string.online_consultation), orderInfo, ChatFragment.TYPE_ONLINE);
                        StatLogger.getInstance().addLog("1003", "20_1_0_0_4");

                    } else {
                        getActivity().finish();
                    }
                }
                break;
            case R.id.llLawyerInfo:
                // Opens the lawyer's info page in a web view with share data built from the
                // lawyer's name and code, then logs a stat event with the code in place of <B>.
                ShareBean shareBean = ShareLinks.createTagShareBean(orderInfo.getLawyerName(), orderInfo.getLawyerCode());
                WebViewActivity.startWithShare(getActivity(), orderInfo.getLawyerName() + getString(R.string.lawyer), ShareLinks.getLawyerInfoLink(orderInfo.getLawyerCode()), shareBean, false);
                String operateCode = "21_0_0_1_<B>".replace("<B>", orderInfo.getLawyerCode());
                StatLogger.getInstance().addLog("1003", operateCode);
                break;


        }
    }

    /**
     * Detail and grab requests share this callback, so it dispatches on the request's type.
     */
    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache) {
        super.onResponseSuccess(data, request, fromCache);

        // A response can arrive after the fragment has left its activity. Every branch below needs
        // getActivity() for dialogs or views.
        if (getActivity() == null)
            return;

        if (request instanceof OrderDetailRequest) {
            OrderDetailRequest orderDetailResponse = (OrderDetailRequest) request;
            if (orderDetailResponse.isSuccess()) {
                // The parsed order arrives as data; the request object only carries the
                // success flag and message.
                orderInfo = (OrderInfoBean) data;
                refreshOrderView();
            } else
                DialogHelper.showMessageDialog(getActivity(), orderDetailResponse.getMessage());
        } else if (request instanceof OrderGrabRequest) {
            OrderGrabRequest orderGrabResponse = (OrderGrabRequest) request;
            if (orderGrabResponse.isSuccess())
                DialogHelper.showConfirmDialog(getActivity(), getString(R.string.grab_success_hint), new GrabSuccessDialogListener(this));
            else
                DialogHelper.showMessageDialog(getActivity(), orderGrabResponse.getMessage());

            // The re-fetch runs whether the grab succeeded or failed, so the screen shows the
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
        // Cleared even when already false. Because the flag is shared, only the first fragment
        // resumed after it is set does the re-fetch.
        pendingRefresh = false;
    }

}
