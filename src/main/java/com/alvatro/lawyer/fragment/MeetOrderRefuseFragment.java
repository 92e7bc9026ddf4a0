/*
 * Refusal reasons from the config fill the list, and a tapped reason is copied into the edit box.
 * On submit, the edited text is posted to /meetOrder/process with the order code and status 21.
 * The order is read from the arguments in onActivityCreated, so onClick relies on that lifecycle
 * step having run before the button can be used. The answer arrives in onResponseSuccess, which
 * shows a toast and finishes on success, or shows the server's message in a dialog otherwise.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.StringListAdapter;
import com.alvatro.lawyer.bean.OrderMeetInfoBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * Refuses a meet order (the "data" argument, an OrderMeetInfoBean) with a reason: one of the
 * reasons the server's config lists, or one written by the lawyer. Returns RESULT_OK once the
 * server has taken it.
 */
public class MeetOrderRefuseFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * The status a refused meet order takes.
	 */
	static final int STATUS_REFUSED = 21;

	OrderMeetInfoBean orderInfo;
	StringListAdapter reasonAdapter;
	EditText reasonEdit;

	@Override
	protected void onRetry() {
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);
		// The layout is inflated without a parent here; BaseFragment takes contentView from this
		// point.
		contentView = inflater.inflate(R.layout.fragment_meet_order_refuse, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		reasonEdit = (EditText) view.findViewById(R.id.etRefuseReason);
		view.findViewById(R.id.btnSubmit).setOnClickListener(this);
		// The config holds the reasons as one string separated by ';'.
		List<String> reasons = new ArrayList<String>();
		String configReasons = LawyerApplication.getInstance().getConfig().getMeetRefuseReason();
		if (!StringUtils.isBlank(configReasons)) {
			// split drops trailing empty pieces, so "a;b;" gives two reasons, but "a;;b" keeps an
			// empty item between them. A blank config leaves the list empty, and the lawyer must
			// type a reason.
			reasons.addAll(Arrays.asList(configReasons.split(";")));
		}
		reasonAdapter = new StringListAdapter(getActivity());
		reasonAdapter.setItems(reasons);
		ListView reasonList = (ListView) view.findViewById(R.id.lvReason);
		reasonList.setAdapter(reasonAdapter);
		reasonList.setOnItemClickListener(this);
	}

	@Override
	protected void loadData() {
		setTitle(getString(R.string.refuse_reason));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		orderInfo = (OrderMeetInfoBean) getArguments().getSerializable("data");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tapped reason replaces whatever was typed. It can still be edited before submitting,
		// and the submitted text is what the box holds, not the list item.
		reasonEdit.setText((String) reasonAdapter.getItem(position));
	}

	@Override
	public void onClick(View v) {
		// The text is trimmed first, so a reason of only spaces gets the hint toast and nothing is
		// sent.
		String reason = reasonEdit.getText().toString().trim();
		if (StringUtils.isBlank(reason)) {
			DialogHelper.showToastRes(getActivity(), R.string.refuse_reason_hint);
			return;
		}
		showLoading();
		// The TreeMap keeps the parameters in key order: orderCode, refuseReason, status.
		TreeMap<String, String> params = new TreeMap<>();
		params.put("status", String.valueOf(STATUS_REFUSED));
		params.put("orderCode", orderInfo.getOrderCode());
		params.put("refuseReason", reason);
		UrlRequest.newRequest("/meetOrder/process", params, this).enqueue();
	}

	@Override
	public void onResponseSuccess(Object data, Object request, boolean isCachedData) {
		super.onResponseSuccess(data, request, isCachedData);
		// getActivity() is null once the fragment has been detached, so a response that arrives
		// late does nothing.
		if (getActivity() != null && request instanceof UrlRequest) {
			UrlRequest urlRequest = (UrlRequest) request;
			if (urlRequest.isSuccess()) {
				DialogHelper.showToast(getActivity(), urlRequest.getMessage());
				// RESULT_OK tells the calling screen that the order was refused. Any other way out
				// leaves the default result.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			} else {
				DialogHelper.showMessageDialog(getActivity(), urlRequest.getMessage());
			}
		}
	}
}
