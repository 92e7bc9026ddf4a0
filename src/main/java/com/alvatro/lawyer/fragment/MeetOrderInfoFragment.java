/*
 * Shows the details of one meeting order and lets the user accept, refuse or complete it.
 * onActivityCreated binds the order passed in the arguments at once, marked as cached, and then
 * onRetry fetches fresh details by order code; each detail response replaces orderInfo and rebinds
 * the views. Accept and complete post a new status to the process endpoint, while refuse opens a
 * separate screen with request code 0. A successful status change or refusal triggers another
 * detail fetch. The bottom action bar follows the status: statuses 20 and 30 keep it, and any
 * other status slides it away.
 */
package com.alvatro.lawyer.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.bean.OperateRecordBean;
import com.alvatro.lawyer.bean.OrderMeetInfoBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.inject.ViewById;
import com.alvatro.lawyer.inject.ViewInjector;
import com.alvatro.lawyer.request.OrderMeetDetailRequest;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.DialogActionListener;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.EvaluateView;

import java.util.TreeMap;

/**
 * 预约订单详情
 */
public class MeetOrderInfoFragment
		extends BaseFragment
		implements View.OnClickListener {

	/**
	 * Log tag used for the cached flag and the bottom bar reveal.
	 */
	final String tag = "MeetOrderInfoFragment";

	// 购买的小时数
	@ViewById(viewId = R.id.tvBuyTimes)
	TextView buyTimesView;

	@ViewById(viewId = R.id.tvOrderMoney)
	TextView orderMoneyView;

	// 下单时间
	@ViewById(viewId = R.id.tvOrderCreateDate)
	TextView createDateView;

	// 其他要求
	@ViewById(viewId = R.id.tvMeetMsg)
	TextView meetMsgView;

	// 拒绝理由
	@ViewById(viewId = R.id.tvRefuseReason)
	TextView refuseReasonView;

	// 评价
	@ViewById(viewId = R.id.evEvaluate)
	EvaluateView evaluateView;

	@ViewById(viewId = R.id.llOperateRecord)
	LinearLayout operateRecordLayout;

	@ViewById(viewId = R.id.vsBottom)
	ViewSwitcher bottomSwitcher;

	@ViewById(viewId = R.id.tvRefuse)
	TextView refuseButton;

	@ViewById(viewId = R.id.tvAccept)
	TextView acceptButton;

	@ViewById(viewId = R.id.tvAcceptOver)
	TextView acceptOverButton;

	OrderMeetInfoBean orderInfo;

	@ViewById(viewId = R.id.userIcon)
	ImageView userIcon;

	@ViewById(viewId = R.id.tvName)
	TextView nameView;

	@ViewById(viewId = R.id.imgPhone)
	ImageView phoneButton;

	@ViewById(viewId = R.id.tvBusinessType)
	TextView businessTypeView;

	@ViewById(viewId = R.id.tvOrderState)
	TextView stateView;

	@ViewById(viewId = R.id.tvMeetTime)
	TextView meetTimeView;

	@ViewById(viewId = R.id.tvOrderCode)
	TextView orderCodeView;

	@ViewById(viewId = R.id.tvPrice)
	TextView priceView;

	/**
	 * Also serves as the refresh after each status change, so it needs orderInfo to be set from
	 * the arguments first.
	 */
	@Override
	protected void onRetry() {
		OrderMeetDetailRequest.create(
				orderInfo.getOrderCode(), this)
				.enqueue();
	}

	/**
	 * 改变订单状态
	 */
	private void submitStatus(int status) {
		this.showLoading();
		// A TreeMap keeps the parameters ordered by key. refuseReason is always sent empty from
		// here, and the response comes back as a UrlRequest in onResponseSuccess.
		TreeMap<String, String> params = new TreeMap<>();
		params.put("status",
				String.valueOf(status));
		params.put("orderCode",
				orderInfo.getOrderCode());
		params.put("refuseReason", "");

		UrlRequest newReq = UrlRequest.newRequest(
				"/meetOrder/process", params, this);
		newReq.enqueue();
	}

	@Override
	public void onActivityResult(
			int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode,
				resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Request code 0 is the refuse screen; when it returns RESULT_OK the details are
			// fetched again to show the new state.
			switch (requestCode) {
				case 0 :
					onRetry();
					break;
			}
		}
	}

	@Override
	protected void inflateContent(
			LayoutInflater inflater) {
		super.inflateContent(inflater);
		contentView = inflater.inflate(
				R.layout.fragment_meet_order_info,
				null);
	}

	@Override
	public void onViewCreated(View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view,
				savedInstanceState);
		// Fills every @ViewById field from the inflated view before the click listeners are
		// attached to those fields.
		ViewInjector.inject(this, view);
		phoneButton.setOnClickListener(this);
		refuseButton.setOnClickListener(this);
		acceptButton.setOnClickListener(this);
		acceptOverButton.setOnClickListener(
				this);
	}

	public void bindOrderInfo(
			boolean isCachedContent) {
		// In a normal open this runs twice: first with the argument data (true) and then with the
		// server result, so every step here has to tolerate being run again.
		Logger.logWithTag(tag,
				isCachedContent
						+ "");

		nameView.setText(orderInfo.getUserName());

		// The avatar is 73 dp square. The thumbnail URL asks for that pixel size, and Picasso
		// resizes and centre-crops to the same size, falling back to the default image on error.
		int sideLength = DisplayUtils.dpToPx(getActivity(),
				73.0);
		String thumbUrl = StringUtils
				.buildThumbnailUrlNoEffect(
						orderInfo.getUserHead(),
						sideLength, sideLength);

		Picasso.with(getActivity()).load(thumbUrl)
				.error(R.mipmap.def_loading_image_x)
				.resize(sideLength, sideLength).centerCrop()
				.into(userIcon);

		businessTypeView.setText(
				orderInfo.getBusinessName());

		meetTimeView
				.setText(orderInfo.getMeetTimes());

		orderCodeView
				.setText(orderInfo.getOrderCode());

		priceView.setText(
				orderInfo.getUnitPriceStr());

		// 已选择小时数
		buyTimesView.setText(
				orderInfo.getBoughtHoursStr());

		// 实付金额
		orderMoneyView.setText(
				orderInfo.getRealPaidAmountStr());

		// 下单时间
		createDateView.setText(
				orderInfo.getCreateDate());

		// 其他要求
		if (!StringUtils
				.isBlank(orderInfo.getUserRemark())) {
			// The remark and refusal-reason rows are made visible only when their text is
			// non-blank.
			contentView.findViewById(
					R.id.llmeetMsg)
					.setVisibility(View.VISIBLE);

			meetMsgView.setText(
					orderInfo.getUserRemark());
		}

		// 订单状态
		stateView.setText(
				orderInfo.getStatusDesc());
		// Statuses 20, 30 and 40 are drawn in red; other statuses keep the layout's text colour.
		if (orderInfo.getStatus() == 20
				|| orderInfo.getStatus() == 30
				|| orderInfo.getStatus() == 40) {
			stateView.setTextColor(
					getResources().getColor(R.color.red));
		}

		// 拒绝原因
		if (!StringUtils.isBlank(
				orderInfo.getMeetRefuseReason())) {
			contentView.findViewById(
					R.id.llRefuse)
					.setVisibility(View.VISIBLE);

			refuseReasonView.setText(orderInfo
					.getMeetRefuseReason());
		}

		if (orderInfo.getEvaluateVo() != null) {
			evaluateView
					.setVisibility(View.VISIBLE);
			evaluateView.setEvaluate(
					orderInfo.getEvaluateVo());
		}

		// 显示操作记录
		if (orderInfo.getOperateRecords() != null) {
			contentView.findViewById(
					R.id.llOperateRecordZone)
					.setVisibility(View.VISIBLE);
			// Rows are cleared first so that the second bind does not duplicate the list.
			operateRecordLayout.removeAllViews();

			for (int i = 0; i < orderInfo
					.getOperateRecords().size(); ++i) {
				// Each row reads as the operate date view, a space, then the description. The last
				// row hides its separator line, so three records show two separators.
				String operate = ((OperateRecordBean) orderInfo
						.getOperateRecords()
						.get(i)).getOperateDateView()
						+ " "
						+ ((OperateRecordBean) orderInfo
								.getOperateRecords()
								.get(i))
								.getDescription();

				View view = LayoutInflater
						.from(getActivity())
						.inflate(
								R.layout.order_operate_record_item,
								null);
				((TextView) view.findViewById(
						R.id.tvOperate))
								.setText(operate);
				if (i == orderInfo
						.getOperateRecords()
						.size() - 1)
					view.findViewById(
							R.id.imgSeparate_line)
							.setVisibility(
									View.GONE);
				operateRecordLayout.addView(view);
			}
		}

		// 底部拒绝，并接受
		if (orderInfo.getStatus() != 20
				&& orderInfo.getStatus() != 30) {
			ObjectAnimator gone = ObjectAnimator
					.ofFloat(bottomSwitcher,
							"TranslationY",
							0f, bottomSwitcher
									.getHeight());
			gone.setDuration(300);
			gone.start();

			LawyerApplication.postDelayed(
					new HideBottomBarRunnable(this), 300);
		}
		else {
			// Status 30 shows the second child, whose completion button is enabled only when the
			// order allows confirming; status 20 shows the first child, with refuse and accept.
			if (orderInfo.getStatus() == 30) {
				bottomSwitcher
						.setDisplayedChild(1);

				acceptOverButton.setEnabled(
						orderInfo.isCanConfirm());
			}
			else {
				bottomSwitcher
						.setDisplayedChild(0);
			}

			// The reveal runs only for fresh data and only while the bar is GONE, so neither the
			// cached first bind nor a refresh of an already visible bar replays it.
			if (!isCachedContent
					&& bottomSwitcher
							.getVisibility() == View.GONE) {
				Logger.logWithTag(tag,
						"VISIBLE");
				LawyerApplication.postDelayed(
						new Runnable() {
							@Override
							public void run() {
								// After a 200 ms delay the bar is made visible, then slides up
								// from 62 dp to its place over 300 ms while fading from 0.2 to
								// full opacity over 200 ms.
								bottomSwitcher
										.setVisibility(
												View.VISIBLE);
								ObjectAnimator visible = ObjectAnimator
										.ofFloat(
												bottomSwitcher,
												"TranslationY",
												DisplayUtils
														.dpToPx(
																getActivity(),
																62.0),
												0f);

								visible.setDuration(
										300);

								ObjectAnimator alpha = ObjectAnimator
										.ofFloat(
												bottomSwitcher,
												"Alpha",
												0.2f,
												1.0f);

								AnimatorSet set = new AnimatorSet();
								alpha.setDuration(
										200);

								set.playTogether(
										visible,
										alpha);
								set.start();
							}
						}, 200);
			}
		}
	}

	@Override
	protected void loadData() {
		setTitle(getString(R.string.meet_order_info));
	}

	@Override
	public void onActivityCreated(
			Bundle savedInstanceState) {
		super.onActivityCreated(
				savedInstanceState);

		// The order bean under the key "data" must be present in the arguments; it supplies the
		// first display and the order code used for the fetch.
		orderInfo = (OrderMeetInfoBean) getArguments()
				.getSerializable("data");

		this.bindOrderInfo(true);
		this.onRetry();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvRefuse :
				Bundle bundle = new Bundle();
				bundle.putSerializable("data",
						orderInfo);
				// The refuse screen receives the whole order under the key "data" and is started
				// for a result with code 0, which onActivityResult handles.
				Intent intent = NormalActivity
						.createIntent(getActivity(),
								MeetOrderRefuseFragment.class
										.getName());
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				break;
			case R.id.imgPhone :
				// 拨打电话
				String uri = "tel:" + orderInfo
						.getUserPhone();
				// ACTION_CALL places the call directly rather than opening the dialer, which on
				// Android requires the call-phone permission.
				Intent it = new Intent(
						Intent.ACTION_CALL,
						Uri.parse(uri));
				startActivity(it);
				break;
			case R.id.tvAccept :
				DialogHelper.showConfirmDialog(
						getActivity(),
						getString(R.string.meet_order_accept_hint),
						new DialogActionListener() {

							@Override
							public void OnFirstListener() {
								// 批准接单
								submitStatus(30);
							}

							@Override
							public void OnSecondListener() {

							}
						});
				break;
			case R.id.tvAcceptOver :
				DialogHelper.showConfirmDialog(
						getActivity(),
						getString(R.string.order_over_hint),
						new DialogActionListener() {

							@Override
							public void OnFirstListener() {
								// 订单完成
								submitStatus(40);
							}

							@Override
							public void OnSecondListener() {

							}
						});
				break;
		}

	}

	@Override
	public void onResponseSuccess(Object data,
			Object request, boolean isCachedData) {
		super.onResponseSuccess(data, request,
				isCachedData);
		// A detail response rebinds with that response's cached flag; a failed detail request
		// keeps the old data and shows the server message.
		if (request instanceof OrderMeetDetailRequest) {
			OrderMeetDetailRequest meetRequest = (OrderMeetDetailRequest) request;
			if (meetRequest.isSuccess()
					&& data != null) {
				orderInfo = (OrderMeetInfoBean) data;
				this.bindOrderInfo(isCachedData);
			}
			else {
				DialogHelper
						.showMessageDialog(getActivity(),
								meetRequest.getMessage());
			}
		}
		else if (request instanceof UrlRequest) {
			UrlRequest mRequest = (UrlRequest) request;

			// A UrlRequest reaching this branch is the status change from submitStatus; on success
			// the details are fetched again and the server message is shown as a toast.
			if (mRequest.isSuccess()) {
				// 刷新
				this.onRetry();
				DialogHelper.showToast(getActivity(),
						mRequest.getMessage());
			}
			else {
				DialogHelper
						.showMessageDialog(getActivity(),
								mRequest.getMessage());
			}
		}
	}

}
