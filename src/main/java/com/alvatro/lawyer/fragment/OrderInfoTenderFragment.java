/*
 * Shows one tender order to a lawyer and drives the actions on it. onRetry fetches the detail, by
 * bid id when opened from ChatFragment and by order code otherwise; onResponseSuccess stores the
 * result in tenderInfo, and showTenderInfo renders it, calling showLawyerBid when a bid record
 * exists. Bidding goes through BidFragment for a result. Ending goes from the header's
 * CompleteAcceptanceListener through ConfirmCompleteListener to an EndTenderRequest, and both
 * successes reload the detail and set needRefresh. Views are bound in onViewCreated, which must
 * run before onActivityCreated starts the first load.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.ImageGridAdapter;
import com.alvatro.lawyer.bean.OrderTenderInfoBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.EndTenderRequest;
import com.alvatro.lawyer.request.TenderOrderDetailRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.EvaluateView;
import com.alvatro.lawyer.widget.NoScrollGridView;

public class OrderInfoTenderFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so it is shared by every instance. It is set after a bid result, an ended tender or
     * an opened chat, and cleared whenever an instance inflates its content.
     */
    public static boolean needRefresh = false;

    /**
     * Keys of the arguments bundle. ORDER_CODE_KEY holds an order code or a bid id,
     * REQUEST_SOURCE_KEY names what opened the screen, and a positive NEW_CHAT_KEY opens the chat
     * once after a successful load.
     */
    public static String TAG = "OrderInfoTenderFragment", ORDER_CODE_KEY = "order_code",
            REQUEST_SOURCE_KEY = "request_source", NEW_CHAT_KEY = "new_chat";

    TextView stateText, tenderNameText, tenderNumberText, tenderUserText, tenderUserCityText, tenderUserBudgetText, lawyerBudgetText, tradeTypeText,
            beginDateText, endDateText, demandText;
    Button tellPhoneButton;
    CheckBox demandCheckBox, enclosureCheckBox;
    EvaluateView evaluateView;
    LinearLayout operateRecordLayout;
    NoScrollGridView userEnclosureGrid;
    ImageView demandLineImage, enclosureLineImage;
    View tenderPlanView;
    ScrollView scrollView;
    ViewSwitcher bottomSwitcher;

    /**
     * Latest detail from a successful TenderOrderDetailRequest, replaced on every reload; it stays
     * null until the first one, and the click handlers and grid listeners read it directly.
     */
    OrderTenderInfoBean tenderInfo;

    /**
     * Renders tenderInfo into the bound views. The state text and the bottom switcher depend on
     * the status, on whether a bid record exists, and on whether that bid won. Any exception is
     * caught at the end, so fields after the failing step keep their previous values and the
     * scroll to top is not posted.
     */
    public void showTenderInfo() {
        try {
            // Cleared on every render, so the header's right text returns only from the
            // winning-bid branch whose status is neither 60 nor 50.
            headView.setRightText("");
            Logger.logWithTag(TAG, "orderStatus:" + tenderInfo.getStatus());
            String[] states = getResources().getStringArray(R.array.bid_state);
            // Status 20 fills the first state text with the bid count; later branches may
            // overwrite it.
            if (tenderInfo.getStatus() == 20) {
                stateText.setText(String.format(states[0], "" + tenderInfo.getBidCount()));
                // Child 1 with the call button disabled when the order is flagged as bid, child 0
                // otherwise; the switcher hidden in onViewCreated becomes visible here.
                if (tenderInfo.isBid()) {
                    bottomSwitcher.setDisplayedChild(1);
                    tellPhoneButton.setEnabled(false);
                } else {
                    bottomSwitcher.setDisplayedChild(0);
                }
                bottomSwitcher.setVisibility(View.VISIBLE);
            }
            tenderNameText.setText(tenderInfo.getBusinessName());
            tenderNumberText.setText(tenderInfo.getTenderCode());
            tenderUserText.setText(tenderInfo.getUserName());
            tenderUserCityText.setText(tenderInfo.getUserCity());
            // The int casts drop fractions. For example, budgetMin 1000.0 and budgetMax 2999.9
            // give 1000 and 2999, each followed by the yuan string and joined by a dash.
            String budget = (int) tenderInfo.getBudgetMin() + getString(R.string.yuan) + "-" + (int) tenderInfo.getBudgetMax() + getString(R.string.yuan);
            tenderUserBudgetText.setText(budget);

            String[] trType = getResources().getStringArray(R.array.tradType);
            // getIsGuarantee is used directly as an index into the tradType array; a value outside
            // it throws and ends in the catch below.
            tradeTypeText.setText(trType[tenderInfo.getIsGuarantee()]);
            beginDateText.setText(tenderInfo.getModifyDate());
            endDateText.setText(tenderInfo.getEndDate());
            demandText.setText(tenderInfo.getProblemDesc());
            // 证据材料
            if (tenderInfo.getImages() != null && tenderInfo.getImages().size() != 0) {
                // Three square cells share the screen width minus 34 dp. On a 1080 px screen at
                // density 3, that is (1080 - 102) / 3 = 326 px each.
                int itemWidth = (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 34.0)) / 3;
                ImageGridAdapter adapter = new ImageGridAdapter(getActivity(), tenderInfo.getImages(), itemWidth, itemWidth);
                userEnclosureGrid.setAdapter(adapter);
            } else {
                contentView.findViewById(R.id.llUserEnclosure).setVisibility(View.GONE);
            }
            // 我的竞标方案 存在代表我竞标过这个标
            if (tenderInfo.getMyBidRecordVo() != null) {
                // showLawyerBid reveals and fills the bid section before the branches below pick
                // the state text.
                showLawyerBid();
                // 我的竞标方案，代表我中标，没有的话不用显示操作步骤等选项
                if (tenderInfo.getMyBidRecordVo().isBid()) {
                    bottomSwitcher.setVisibility(View.VISIBLE);
                    bottomSwitcher.setDisplayedChild(1);
                    // For a winning bid, statuses 60 and 50 each get their own state text; any
                    // other status also puts the confirm-end label in the header.
                    if (tenderInfo.getStatus() == 60)
                        stateText.setText(states[4]);
                    else if (tenderInfo.getStatus() == 50)
                        stateText.setText(states[6]);
                    else {
                        // 完成按钮
                        headView.setRightText(getString(R.string.confirm_end));
                        stateText.setText(states[3]);
                    }

                    // The evaluation view appears only when evaluation data exists.
                    if (tenderInfo.getEvaluateVo() != null) {
                        evaluateView.setVisibility(View.VISIBLE);
                        evaluateView.setEvaluate(tenderInfo.getEvaluateVo());
                    } else
                        evaluateView.setVisibility(View.GONE);

                    // Cleared first so a reload rebuilds the records instead of appending
                    // duplicates. Each row reads the date view, a space, then the description, and
                    // the last row drops its separator line.
                    operateRecordLayout.removeAllViews();
                    for (int i = 0; i < tenderInfo.getOperateRecords().size(); i++) {
                        String record = tenderInfo.getOperateRecords().get(i).getOperateDateView() + " "
                                        + tenderInfo.getOperateRecords().get(i).getDescription();
                        View item = LayoutInflater.from(getActivity()).inflate(R.layout.order_operate_record_item, null);
                        ((TextView) item.findViewById(R.id.tvOperate)).setText(record);
                        if (i == tenderInfo.getOperateRecords().size() - 1)
                            item.findViewById(R.id.imgSeparate_line).setVisibility(View.GONE);
                        operateRecordLayout.addView(item);
                    }
                } else {
                    // A bid that did not win shows the bid count text, child 1 and a disabled call
                    // button for status 20 or 30; any other status only changes the text. In both
                    // cases the operate records and the evaluation are hidden.
                    if (tenderInfo.getStatus() == 20 || tenderInfo.getStatus() == 30) {
                        stateText.setText(String.format(states[5], "" + tenderInfo.getBidCount()));
                        bottomSwitcher.setDisplayedChild(1);
                        tellPhoneButton.setEnabled(false);
                        bottomSwitcher.setVisibility(View.VISIBLE);
                    } else
                        stateText.setText(states[2]);
                    contentView.findViewById(R.id.llOperateRecordZone).setVisibility(View.GONE);
                    evaluateView.setVisibility(View.GONE);
                }
            } else {// 不存在就一定是非竞标者
                // Without a bid record, the scheme, evaluation and record zones are hidden; for
                // status 20 the text set by the first branch stays.
                contentView.findViewById(R.id.lawyerScheme).setVisibility(View.GONE);
                evaluateView.setVisibility(View.GONE);
                contentView.findViewById(R.id.llOperateRecordZone).setVisibility(View.GONE);
                // 事宜无需竞标 不用显示竞标中
                if (tenderInfo.getStatus() != 20) {
                    stateText.setText(states[1]);
                }
            }
            // Posted with a 200 ms delay after all the changes above rather than scrolled
            // directly, so each render ends at the top of the page.
            LawyerApplication.postDelayed(new LawyerBidScrollTopRunnable(this), 200L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the lawyer's own bid section from getMyBidRecordVo, which the caller has checked is
     * non-null. The quote is cut to whole yuan like the budget. The paid amount and the bidder
     * name, made of the logged-in account's real name plus the lawyer suffix, appear only for a
     * winning bid. It also sets tenderPlanView and attaches the tender-plan checkbox listener,
     * which setSectionVisibility needs for the cbTenderPlan case.
     */
    public void showLawyerBid() {
        // Hidden by an earlier load without a bid (the reload after bidding).
        contentView.findViewById(R.id.lawyerScheme).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.llLawyerBudget).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.imgLawyerBudgetLine).setVisibility(View.VISIBLE);
        String quote = (int) tenderInfo.getMyBidRecordVo().getQuoteMin() + getString(R.string.yuan);
        lawyerBudgetText.setText(quote);
        if (tenderInfo.getMyBidRecordVo().isBid()) {
            contentView.findViewById(R.id.llRealAmount).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.imgRealAmountLine).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.tvRealAmount)).setText(tenderInfo.getRealPaidAmount() + getString(R.string.yuan));
            contentView.findViewById(R.id.llBidPerson).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.tvBidPerson)).setText(AccountManager.getInstance().getAccount().getUser().getRealName()
                            + getString(R.string.lawyer));
        }
        ((TextView) contentView.findViewById(R.id.tvTenderPlan)).setText(tenderInfo.getMyBidRecordVo().getLawyerScheme());
        // The bid image grid appears only with at least one image. It uses the same three-column
        // cell size as the user grid, and a tap opens the image browser at that position.
        if (tenderInfo.getMyBidRecordVo().getImages() != null && tenderInfo.getMyBidRecordVo().getImages().size() > 0) {
            contentView.findViewById(R.id.tvLawyerBidEnclosure).setVisibility(View.VISIBLE);
            NoScrollGridView lawyerBidEnclosureGrid = (NoScrollGridView) contentView.findViewById(R.id.gvLawyerBidEnclosure);
            lawyerBidEnclosureGrid.setVisibility(View.VISIBLE);
            int itemWidth = (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 34.0)) / 3;
            ImageGridAdapter adapter = new ImageGridAdapter(getActivity(), tenderInfo.getMyBidRecordVo().getImages(), itemWidth, itemWidth);
            lawyerBidEnclosureGrid.setAdapter(adapter);
            lawyerBidEnclosureGrid.setOnItemClickListener(new LawyerBidEnclosureClickListener(this));
        }
        ((CheckBox) contentView.findViewById(R.id.cbTenderPlan)).setOnCheckedChangeListener(this);
        tenderPlanView = contentView.findViewById(R.id.llTenderPlan);
    }

    /**
     * Closes the screen. When the arguments say it was opened from a notification (matched
     * case-insensitively), MainTabActivity is started first so that finishing lands on the main
     * tabs. Failures such as missing arguments are caught and only printed.
     */
    public void leaveAfterNotification() {
        try {
            String request_source = getArguments().getString(REQUEST_SOURCE_KEY);
            if (!StringUtils.isBlank(request_source) && "notification".equalsIgnoreCase(request_source)) {
                // back to the main tabs
                Intent intent = new Intent(getActivity(), MainTabActivity.class);
                getActivity().startActivity(intent);
            }
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading state and refetches the detail; the reply arrives in onResponseSuccess.
     * When the opener was ChatFragment, the value under ORDER_CODE_KEY is sent as a bid id,
     * otherwise as an order code. It runs on the first load, after a successful bid result and
     * after ending the tender.
     */
    @Override
    protected void onRetry() {
        showLoading();
        String request_source = getArguments().getString(REQUEST_SOURCE_KEY);
        if (!StringUtils.isBlank(request_source) && request_source.equalsIgnoreCase(ChatFragment.class.getName()))
            TenderOrderDetailRequest.getTenderOrderDetailByBidId(getArguments().getString(ORDER_CODE_KEY), this).enqueue();
        else
            TenderOrderDetailRequest.getTenderOrderDetailByOrderCode(getArguments().getString(ORDER_CODE_KEY), this).enqueue();
    }

    /**
     * Any request code counts; the only startActivityForResult here is the bid screen with code 0.
     * On RESULT_OK the detail is refetched and needRefresh is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            onRetry();
            needRefresh = true;
        }
    }

    /**
     * Shows or hides the section tied to a checkbox id: the demand text and its line, the user
     * image grid and its line, or the tender plan. Other ids are ignored.
     */
    public void setSectionVisibility(int id, boolean check) {
        switch (id) {
            case R.id.cbDemand:
                demandLineImage.setVisibility(check ? View.VISIBLE : View.GONE);
                demandText.setVisibility(check ? View.VISIBLE : View.GONE);
                break;
            case R.id.cbEnclosure:
                enclosureLineImage.setVisibility(check ? View.VISIBLE : View.GONE);
                userEnclosureGrid.setVisibility(check ? View.VISIBLE : View.GONE);
                break;
            case R.id.cbTenderPlan:
                tenderPlanView.setVisibility(check ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Inflates the tender layout and resets the shared needRefresh flag, so a flag left by an
     * earlier instance is dropped when a new one builds its view.
     */
    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_order_tender_info, null);
        needRefresh = false;
    }

    /**
     * Binds every view field and wires the checkbox and button listeners; onActivityCreated and
     * showTenderInfo rely on these fields. The bottom switcher starts hidden until showTenderInfo
     * picks a child.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        stateText = (TextView) v.findViewById(R.id.tvState);
        tenderNameText = (TextView) v.findViewById(R.id.tvTenderName);
        tenderNumberText = (TextView) v.findViewById(R.id.tvTenderNumber);
        tenderUserText = (TextView) v.findViewById(R.id.tvTenderUser);
        tenderUserCityText = (TextView) v.findViewById(R.id.tvTenderUserCity);
        tenderUserBudgetText = (TextView) v.findViewById(R.id.tvTenderUserBudget);
        lawyerBudgetText = (TextView) v.findViewById(R.id.tvTenderLawyerBudget);
        tradeTypeText = (TextView) v.findViewById(R.id.tvTenderTradeType);
        beginDateText = (TextView) v.findViewById(R.id.tvBeginDate);
        endDateText = (TextView) v.findViewById(R.id.tvEndDate);
        lawyerBudgetText = (TextView) v.findViewById(R.id.tvTenderLawyerBudget);
        demandCheckBox = (CheckBox) v.findViewById(R.id.cbDemand);
        demandText = (TextView) v.findViewById(R.id.tvDemand);
        demandLineImage = (ImageView) v.findViewById(R.id.imgLineDemand);
        demandCheckBox.setOnCheckedChangeListener(this);
        enclosureCheckBox = (CheckBox) v.findViewById(R.id.cbEnclosure);
        enclosureLineImage = (ImageView) v.findViewById(R.id.imgLineEnclosure);
        userEnclosureGrid = (NoScrollGridView) v.findViewById(R.id.gvUserEnclosure);
        enclosureCheckBox.setOnCheckedChangeListener(this);
        v.findViewById(R.id.btnComplete).setOnClickListener(this);
        evaluateView = (EvaluateView) v.findViewById(R.id.evEvaluate);
        operateRecordLayout = (LinearLayout) v.findViewById(R.id.llOperateRecord);
        bottomSwitcher = (ViewSwitcher) v.findViewById(R.id.vsBottom);
        bottomSwitcher.setVisibility(View.GONE);
        tellPhoneButton = (Button) v.findViewById(R.id.btnTellPhone);
        tellPhoneButton.setOnClickListener(this);
        v.findViewById(R.id.btnChat).setOnClickListener(this);
        scrollView = (ScrollView) v.findViewById(R.id.scrollView);
    }

    /**
     * Sets the title and hands the header the CompleteAcceptanceListener. Its secondary click
     * leads to ending the tender, and its primary click leaves the screen.
     */
    @Override
    protected void loadData() {
        setTitle(getString(R.string.tender_info));
        headView.setOnClickListener(new CompleteAcceptanceListener(this));
    }

    /**
     * Starts the first load, then collapses the demand and enclosure sections. setChecked(false)
     * calls onCheckedChanged only if a box was checked, since listeners are told only of changes.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onRetry();
        demandCheckBox.setChecked(false);
        enclosureCheckBox.setChecked(false);
        userEnclosureGrid.setOnItemClickListener(new UserEnclosureClickListener(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        setSectionVisibility(id, isChecked);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle args = null;
        switch (v.getId()) {
            // Only an approved lawyer opens the bid screen. tenderInfo travels serialized under
            // BidFragment's key, NormalActivity is told which fragment to host, and the result
            // returns to onActivityResult with code 0. Any other account gets a dialog whose
            // confirm button opens authentication.
            case R.id.btnComplete:
                if (AccountManager.getInstance().isLawyerApproved()) {
                    args = new Bundle();
                    args.putSerializable(BidFragment.TENDER_ORDER_INFO_KEY, tenderInfo);
                    intent = new Intent(getActivity(), NormalActivity.class);
                    args.putString("fragmentName", BidFragment.class.getName());
                    intent.putExtras(args);
                    startActivityForResult(intent, 0);
                    StatLogger.getInstance().addLog("1003", "14_2_0_0_0");
                } else
                    DialogHelper.showCustomConfirmDialog(getActivity(), getString(R.string.no_lawyer_hint), getString(R.string.auth_now),
                                    new NoLawyerAuthListener(this));
                break;
            case R.id.btnTellPhone:
                // ACTION_CALL dials the client's number at once, which Android allows only with
                // the call-phone permission; the log entry is written before the call starts.
                Intent tellPhoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tenderInfo.getUserPhone()));
                StatLogger.getInstance().addLog("1003", "14_1_2_0_2");
                startActivity(tellPhoneIntent);
                break;
            case R.id.btnChat:
                // When this screen was opened from ChatFragment, finishing returns to that chat
                // instead of opening a second one on top.
                String request_source = getArguments().getString(REQUEST_SOURCE_KEY);
                if (!StringUtils.isBlank(request_source) && request_source.equalsIgnoreCase(ChatFragment.class.getName())) {
                    getActivity().finish();
                } else {
                    ChatActivity.startChat(getActivity(), tenderInfo.getUserName(), tenderInfo, ChatFragment.TYPE_TENDER);
                }
                StatLogger.getInstance().addLog("1003", "14_1_2_0_3");
                break;
        }
    }

    /**
     * Receives both the detail and the end-tender replies, telling them apart by request type.
     * Nothing is done once the fragment has no activity, since every branch needs it for views or
     * dialogs.
     */
    @Override
    public void onResponseSuccess(Object data, Object request, boolean isCacheSuccess) {
        super.onResponseSuccess(data, request, isCacheSuccess);

        if (getActivity() != null) {
            if (request instanceof TenderOrderDetailRequest) {
                TenderOrderDetailRequest req = (TenderOrderDetailRequest) request;
                if (req.isSuccess()) {
                    tenderInfo = (OrderTenderInfoBean) data;
                    showTenderInfo();

                    // The chat is opened once; the argument is reset to 0 so later reloads through
                    // onRetry do not open it again.
                    if (getArguments().getInt(NEW_CHAT_KEY) > 0) {
                        ChatActivity.startChat(getActivity(), tenderInfo.getUserName(), tenderInfo, ChatFragment.TYPE_TENDER);
                        getArguments().putInt(NEW_CHAT_KEY, 0);
                        needRefresh = true;
                    }
                } else {
                    DialogHelper.showMessageDialog(getActivity(), req.getMessage());
                }
            } else if (request instanceof EndTenderRequest) {
                EndTenderRequest endRequest = (EndTenderRequest) request;
                // After ending, the detail is reloaded so the state text and header label follow
                // the new status, and the payment hint is shown; a failure shows the server's
                // message instead.
                if (endRequest.isSuccess()) {
                    needRefresh = true;
                    onRetry();
                    DialogHelper.showMessageDialog(getActivity(), getString(R.string.payment_hint));
                } else {
                    DialogHelper.showMessageDialog(getActivity(), endRequest.getMessage());
                }
            }
        }
    }
}
