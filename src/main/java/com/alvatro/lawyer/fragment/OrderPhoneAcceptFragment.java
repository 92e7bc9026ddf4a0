/*
 * Screen for an accepted phone consultation: it shows the client's details from the order passed
 * in its arguments, animates the avatar row, and lets the lawyer call the client. After a call,
 * onResume waits until more than 5 seconds have passed since dialing, then queryCallLog reads the
 * newest call-log entry for that number and adds its duration to a per-order total kept in
 * preferences under the order code. Once that total is positive, showNextButton puts a Next action
 * on the header, which leads through confirm dialogs to the completion screen.
 */
package com.alvatro.lawyer.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.bean.OrderInfoBean;
import com.alvatro.lawyer.bean.OrderItemBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DateUtils;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.PreferenceHelper;
import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderPhoneAcceptFragment extends BaseFragment {

    /**
     * Millis when CallPhoneClickListener started the call; 0 means no call is waiting for a
     * call-log check.
     */
    long callStartTime;
    String userPhone;
    String orderCode;
    String createDate;
    /**
     * Holds the summed call-log DURATION values for this order (call-log durations are in
     * seconds), as last read or written under orderCode in preferences; it is passed on to the
     * completion screen.
     */
    int remainingMinutes;
    ImageView userIcon;
    TextView userNameView;
    TextView professionView;
    TextView talkTimeView;
    int screenWidth;
    final String tag = "OrderPhoneAcceptFragment";
    public static String orderObjectKey = "order_object";
    /**
     * Four avatar slots cycled by ImageCycleRunnable; imageIndex is the highlighted one.
     */
    ImageView[] avatarViews = new ImageView[4];
    int imageIndex = 0;

    @Override
    protected void onRetry() {
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_consult_phone_accept, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenWidth = DisplayUtils.getScreenWidth(getActivity());

        avatarViews[0] = (ImageView) view.findViewById(R.id.imgP1);
        avatarViews[1] = (ImageView) view.findViewById(R.id.imgP2);
        avatarViews[2] = (ImageView) view.findViewById(R.id.imgP3);
        avatarViews[3] = (ImageView) view.findViewById(R.id.imgP4);

        view.findViewById(R.id.imgCallPhone).setOnClickListener(new CallPhoneClickListener(this));
        userIcon = (ImageView) view.findViewById(R.id.user_icon);
        userNameView = (TextView) view.findViewById(R.id.tvUserName);
        professionView = (TextView) view.findViewById(R.id.tvProfessed);
        talkTimeView = (TextView) view.findViewById(R.id.tvBoughtTalkTime);
    }

    @Override
    protected void loadData() {
        setTitle("");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        try {
            String userHead = "";
            // Starts the highlight cycle; each run posts the next one 400 ms later.
            scheduleImageCycle();

            // Two bean types are accepted, and any other value leaves the phone, code and date
            // fields unset; if the arguments are missing, the catch below takes the exception and
            // the rest of setup is skipped.
            Serializable obj = getArguments().getSerializable(orderObjectKey);
            if (obj instanceof OrderItemBean) {
                OrderItemBean orderItemBean = (OrderItemBean) obj;
                userHead = orderItemBean.getUserHead();
                userNameView.setText(orderItemBean.getUserName());
                professionView.setText(orderItemBean.getBusinessName());
                talkTimeView.setText(orderItemBean.getBoughtTalkTime() + "分钟");
                userPhone = orderItemBean.getUserPhone();
                orderCode = orderItemBean.getOrderCode();
                createDate = orderItemBean.getCreateDate();
            } else if (obj instanceof OrderInfoBean) {
                OrderInfoBean orderInfoBean = (OrderInfoBean) obj;
                userHead = orderInfoBean.getUserHead();
                userNameView.setText(orderInfoBean.getUserName());
                professionView.setText(orderInfoBean.getBusinessName());
                talkTimeView.setText(orderInfoBean.getBoughtTalkTime() + "分钟");
                userPhone = orderInfoBean.getUserPhone();
                orderCode = orderInfoBean.getOrderCode();
                createDate = orderInfoBean.getCreateDate();
            }

            // The avatar loads only for a non-blank URL, and the placeholder shows until it
            // arrives.
            if (!StringUtils.isBlank(userHead)) {
                Picasso.with(getActivity()).load(userHead).placeholder(R.mipmap.def_loading_image_x).into(userIcon);
            }
            // Posted rather than called directly, so showNextButton runs after the current setup
            // finishes; it shows Next if a total was already saved for this order.
            LawyerApplication.post(new RefreshNextButtonTask(OrderPhoneAcceptFragment.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scheduleImageCycle() {
        LawyerApplication.postDelayed(new ImageCycleRunnable(this), 400);
    }

    public void queryCallLog() {
        try {
            Uri callUri = CallLog.Calls.CONTENT_URI;
            String selection = CallLog.Calls.NUMBER + "=?";
            // Selects entries for userPhone, newest first by _ID, and the sort clause limits the
            // result to one row.
            Cursor cursor = getActivity().getContentResolver().query(callUri, null, selection,
                    new String[]{userPhone}, CallLog.Calls._ID + " desc limit 1");
            try {
            if (cursor.moveToFirst()) {
                cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
                String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                // Formats the call date as a 14-digit timestamp string for the log line and the
                // order stat.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = new Date(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE))));
                String time = sdf.format(date);
                String name = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME));
                String duration = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION));
                Logger.logWithTag(tag, number + "_" + time + " " + name + " " + remainingMinutes);
                Date createTime = DateUtils.parseDate(createDate);
                // Only calls placed after the order's creation time with a nonzero duration count,
                // so earlier or zero-length calls to the same number are ignored.
                if (date.getTime() > createTime.getTime() && Integer.parseInt(duration) > 0) {
                    // Adds to the stored total instead of replacing it, so several calls
                    // accumulate: a stored 120 plus a 90-second call gives 210.
                    remainingMinutes = Integer.parseInt(duration) + PreferenceHelper.getInt(getActivity(), orderCode, 0);
                    PreferenceHelper.putInt(getActivity(), orderCode, remainingMinutes);
                    showNextButton();
                    StatLogger.getInstance().logOrder(orderCode, duration, time, userPhone, AccountManager.getInstance().getAccount().getMobilePhone());
                    DialogHelper.showConfirmDialog(getActivity(), getString(R.string.complete_acceptance_hint),
                            new CompleteCallConfirmListener(OrderPhoneAcceptFragment.this));
                }
            }
            } finally {
                // Closes the cursor on every way out of the inner block, including a thrown
                // exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Any failure in the query, the parsing or the dialog is only printed, and the total
            // keeps whatever was last written.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callStartTime != 0) {
            long delay = (new Date()).getTime() - callStartTime;
            Logger.logWithTag(tag, "call:" + delay);
            // Checks only after more than 5 seconds since dialing; a quicker return keeps
            // callStartTime so that a later onResume tries again.
            if (delay > 1000 * 5) {
                queryCallLog();
                // Reset so a later resume cannot count the same call twice.
                callStartTime = 0;
            }
        }
    }

    public void showNextButton() {
        // With no saved total the header is left unchanged.
        if (hasRemainingMinutes()) {
            headView.setRightText("下一步");
            headView.setOnClickListener(new OrderAcceptDialogListener(this));
        }
    }

    public boolean hasRemainingMinutes() {
        // Reloads remainingMinutes from preferences as a side effect, so callers see the stored
        // total afterwards; a missing key counts as 0.
        remainingMinutes = PreferenceHelper.getInt(getActivity(), orderCode, 0);
        if (remainingMinutes > 0) {
            return true;
        }
        return false;
    }

}
