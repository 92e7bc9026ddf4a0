/*
 * Detail screen for one product order. initData reads the argument under KEY_ORDER_BEAN: a list
 * item bean yields only the order code and triggers a detail request, while a full info bean is
 * shown at once. showOrderInfo fills the views from orderProductInfo and, for one status, swaps
 * the status label for the accept button. A successful accept reply shows a confirm dialog that
 * leads into a chat and sets a static refresh flag on OrderProductFragment.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.OrderProductInfoBean;
import com.alvatro.lawyer.bean.OrderProductItemBean;
import com.alvatro.lawyer.request.AcceptOrderRequest;
import com.alvatro.lawyer.request.OrderProductDetailRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;

public class OrderProductInfoFragment extends BaseFragment {

	/**
	 * The argument under this key must be an OrderProductItemBean or an OrderProductInfoBean; any
	 * other value loads nothing and leaves orderCode null.
	 */
	public static String KEY_ORDER_BEAN = "orderBean";

	ImageView iconView;

	TextView orderCodeView;

	TextView userNameView;

	TextView cityView;

	TextView productCateView;

	TextView orderMoneyView;

	TextView productPriceView;

	TextView productContentView;

	TextView describeView;

	TextView createDateView;

	TextView statusView;

	Button getOrderedButton;
	
	String orderCode;

	String[] statusTexts;

	/**
	 * Set only when the fragment is opened with a list item bean; the chat opened after accepting
	 * reads it.
	 */
	OrderProductItemBean orderProductItem;

	/**
	 * Set from the arguments or from a detail reply; showOrderInfo and the user info click both
	 * read it.
	 */
	OrderProductInfoBean orderProductInfo;

	public void showOrderInfo() {
		// 订单编号
		orderCodeView.setText(getString(R.string.order_code) + orderCode);

		// 用户头像
		int iconSize =  DisplayUtils.dpToPx(getActivity(), 50.0);
		// The thumbnail is requested and resized at the same pixel size as the 50dp square, so the
		// image matches the icon view.
		String userHead = StringUtils.buildThumbnailUrl(orderProductInfo.getUserHead(), iconSize, iconSize);
		Picasso.with(getActivity()).load(userHead).resize(iconSize, iconSize)
		.placeholder(R.mipmap.def_loading_image_x).into(iconView);

		// 用户名字
		userNameView.setText(orderProductInfo.getUserName());

		// 用户地址
		cityView.setText(orderProductInfo.getUserCity());

		// 产品名称
		productCateView.setText(orderProductInfo.getProductName());

		// 产品单价
		 productPriceView.setText(orderProductInfo.getUnitPrice() +
		 getString(R.string.yuan) + "/" + orderProductInfo.getUnitName());

		// 产品简介
		 productContentView.setText(orderProductInfo.getProductContent());

		// 订单价格
		String format = String.format(getString(R.string.orderMoneyNumber), orderProductInfo.getTotalAmount() + "");
		 // The total was turned into a string before formatting, so the orderMoneyNumber resource
		 // needs a %s placeholder rather than a numeric one.
		 orderMoneyView.setText(format);

		// 订单日期
		createDateView.setText(orderProductInfo.getCreateDate());

		// 订单状态
		getOrderedButton.setVisibility(View.GONE);
		// By default the button is hidden and the status label shown; status 20 reverses this
		// below.
		statusView.setVisibility(View.VISIBLE);
		// Each status maps to statusTexts[status / 10 - 1], so 40 gives index 3 and index 0 is
		// never used. Statuses 20 to 40 use red, and 50 and 60 use text_item_summer. Any other
		// status keeps whatever text the label already had.
		if (orderProductInfo.getStatus() == 20) {
			statusView.setText(statusTexts[1]);
			statusView.setTextColor(getResources().getColor(R.color.red));
			getOrderedButton.setVisibility(View.VISIBLE);
			// For status 20 the text is set but the label is hidden, so only the accept button
			// shows.
			statusView.setVisibility(View.GONE);
		} else if (orderProductInfo.getStatus() == 30) {
			statusView.setText(statusTexts[2]);
			statusView.setTextColor(getResources().getColor(R.color.red));
		} else if (orderProductInfo.getStatus() == 40) {
			statusView.setText(statusTexts[3]);
			statusView.setTextColor(getResources().getColor(R.color.red));
		} else if (orderProductInfo.getStatus() == 50) {
			statusView.setText(statusTexts[4]);
			statusView.setTextColor(getResources().getColor(R.color.text_item_summer));
		} else if (orderProductInfo.getStatus() == 60) {
			statusView.setText(statusTexts[5]);
			statusView.setTextColor(getResources().getColor(R.color.text_item_summer));
		}

		// 用户留言
		if (StringUtils.isBlank(orderProductInfo.getUserRemark())) {
			// Once hidden, the notes and describe sections are not made visible again by later
			// calls.
			contentView.findViewById(R.id.llUserNotes).setVisibility(View.GONE);
		} else {
			TextView tvUserNotes = (TextView) contentView.findViewById(R.id.tvUserNotes);
			tvUserNotes.setText(orderProductInfo.getUserRemark());
		}

		// 典型客户
		if (StringUtils.isBlank(orderProductInfo.getTypicalUser())) {
			contentView.findViewById(R.id.llDescribe).setVisibility(View.GONE);
		} else {
			describeView.setText(orderProductInfo.getTypicalUser());
		}

	}

	@Override
	protected void onRetry() {
		// Also called by initData for the first load.
		showLoading();
		OrderProductDetailRequest.getOrderProductDetail(orderCode, this).enqueue();
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);
		contentView = inflater.inflate(R.layout.fragment_order_product_info, null);
	}

	@Override
	public void initViews(View view, Bundle bundle) {
		super.initViews(view, bundle);
		orderCodeView = (TextView) view.findViewById(R.id.tvOrderCode);
		iconView = (ImageView) view.findViewById(R.id.imgIcon);
		userNameView = (TextView) view.findViewById(R.id.tvUserName);
		cityView = (TextView) view.findViewById(R.id.tvCity);

		productCateView = (TextView) view.findViewById(R.id.tvProductCate);
		orderMoneyView = (TextView) view.findViewById(R.id.tvOrderMoney);
		productPriceView = (TextView) view.findViewById(R.id.tvProductPrice);
		productContentView = (TextView) view.findViewById(R.id.tvContent);
		describeView = (TextView) view.findViewById(R.id.tvDescribe);
		createDateView = (TextView) view.findViewById(R.id.tvCreateDate);
		statusView = (TextView) view.findViewById(R.id.tvGetOrdered);
		getOrderedButton = (Button) view.findViewById(R.id.btnGetOrdered);

		View userView = view.findViewById(R.id.rlUser);

		userView.setOnClickListener(new UserInfoClickListener(this));
	}

	@Override
	protected void loadData() {
		setTitle(getString(R.string.order_info));
	}

	@Override
	public void initData(Bundle bundle) {
		super.initData(bundle);

		// statusTexts must be loaded before showOrderInfo, which the info bean branch below calls
		// right away.
		statusTexts = getResources().getStringArray(R.array.order_product_state);

		Serializable serializable = getArguments().getSerializable(KEY_ORDER_BEAN);
		if (serializable instanceof OrderProductItemBean) {
			orderProductItem = (OrderProductItemBean) getArguments().getSerializable(KEY_ORDER_BEAN);
			orderCode = orderProductItem.getOrderCode();
			// Only the order code is known at this point, so the details are fetched and shown
			// when the reply arrives.
			onRetry();
		} else if (serializable instanceof OrderProductInfoBean) {
			orderProductInfo = (OrderProductInfoBean) getArguments().getSerializable(KEY_ORDER_BEAN);
			orderCode = orderProductInfo.getOrderCode();
			showOrderInfo();
		}
		// The listener is attached in every case, but showOrderInfo makes the button visible only
		// for status 20.
		getOrderedButton.setOnClickListener(new AcceptOrderClickListener(this));
	}

	@Override
	public void onResponseSuccess(Object data, Object request, boolean fromCache) {
		super.onResponseSuccess(data, request, fromCache);

		if (request instanceof OrderProductDetailRequest) {
			OrderProductDetailRequest detailRequest = (OrderProductDetailRequest) request;
			if (detailRequest.isSuccess()) {
				// A successful reply with null data changes nothing on screen.
				if (data != null) {
					orderProductInfo = (OrderProductInfoBean) data;
					showOrderInfo();
				}
			} else {
				DialogHelper.showMessageDialog(getActivity(), detailRequest.getMessage());
			}
		} else if (request instanceof AcceptOrderRequest) {
			AcceptOrderRequest acceptRequest = (AcceptOrderRequest) request;
			if (acceptRequest.isSuccess()) {
				DialogHelper.showConfirmDialog(getActivity(), getString(R.string.accept_order_product_hint2),
						new AcceptOrderConfirmListener(this));
				// Static flag set here for OrderProductFragment to read; the dialog's first button
				// opens the chat.
				OrderProductFragment.needRefresh = true;
			} else {
				DialogHelper.showMessageDialog(getActivity(), acceptRequest.getMessage());
			}
		}

	}

}
