/*
 * Shows one invite's details from the serializable "data" argument. Type 0 shows the "to" lawyer.
 * Any other type shows the "from" lawyer, plus accept and refuse buttons while the invite's result
 * state is 0. Tapping the avatar opens the lawyer's profile link in WebViewActivity with share
 * data. Accept and refuse enqueue a HandleInviteRequest with action 1 or 2, and a successful
 * answer hides the button bar.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.InviteMsgItemBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.request.HandleInviteRequest;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

public class InviteMsgInfoFragment extends BaseFragment implements
		View.OnClickListener {

	
	/**
	 * The other lawyer's name plus the localized lawyer suffix; used as the page title and share
	 * text when the avatar is tapped.
	 */
	String lawyerName;
	/**
	 * Code of the lawyer shown, used to build the profile link and the share data.
	 */
	String lawyerCode;

	
	ImageView icon;
	TextView nameView;
	TextView addressView;
	TextView applyNoteView;
	InviteMsgItemBean inviteMsg;

	@Override
	protected void onRetry() {

	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);
		contentView = inflater.inflate(R.layout.fragment_invite_msg_info,
				null);
	}

	@Override
	public void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);

		icon = (ImageView) view.findViewById(R.id.icon);
		icon.setOnClickListener(this);
		nameView = (TextView) view.findViewById(R.id.tvName);
		addressView = (TextView) view.findViewById(R.id.tvAddress);
		applyNoteView = (TextView) view.findViewById(R.id.tvContent);
		view.findViewById(R.id.btnRefuse).setOnClickListener(this);
		view.findViewById(R.id.btnAccept).setOnClickListener(this);

		// Button bar starts hidden. onActivityCreated() shows it only for an unresolved invite of non-zero type.
		contentView.findViewById(R.id.llBottom).setVisibility(View.GONE);
	}

	@Override
	protected void loadData() {
		setTitle("详细资料");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// InviteMsgListCallback stores the invite under this key, having first copied the list's
		// type onto it.
		inviteMsg = (InviteMsgItemBean) getArguments().getSerializable("data");

		String iconUrl;
		String city;
		// One 73 dp size is used both to request the thumbnail and to resize it, so the image fits
		// the avatar square.
		int px = DisplayUtils.dpToPx(getActivity(), 73.0);

		// Type 0 shows the recipient's details and keeps the buttons hidden. Other types show the
		// sender, because only they can be answered here.
		if (inviteMsg.getInviteType() == 0) {
			iconUrl= inviteMsg.getToLawyerHead() ;
			lawyerName = inviteMsg.getToLawyerName() + getString(R.string.lawyer);
			city = inviteMsg.getToLawyerCity();
			lawyerCode = inviteMsg.getToLawyerCode();
		} else {
			iconUrl = inviteMsg.getFromLawyerHead();
			lawyerName = inviteMsg.getFromLawyerName() + getString(R.string.lawyer);
			lawyerCode = inviteMsg.getFromLawyerCode();
			city = inviteMsg.getFromLawyerCity();
			// Buttons appear only while the result state is 0; any other state keeps them hidden.
			if (inviteMsg.getResultState() == 0) {
				contentView.findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
			} else {
				contentView.findViewById(R.id.llBottom).setVisibility(View.GONE);
			}
		}
		
		Picasso.with(getActivity())
				.load(StringUtils.buildThumbnailUrl(iconUrl, px, px))
				.resize(px, px).placeholder(R.mipmap.def_loading_image_x).into(icon);

		nameView.setText(lawyerName);
		addressView.setText(city);
		applyNoteView.setText(inviteMsg.getApplyNote());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Builds the share data from the same name and code that the profile link uses.
		case R.id.icon:
			ShareBean bean = ShareLinks.createTagShareBean(lawyerName,
					lawyerCode);
			WebViewActivity.startWithShare(getActivity(), lawyerName,
					ShareLinks.getLawyerInfoLink(lawyerCode), bean, false);
			break;
		case R.id.btnRefuse:
			showLoading();
			// Action code 2 is sent from the refuse button and 1 from the accept button;
			// showLoading runs first so the user waits for the answer.
			HandleInviteRequest.handleInvite(inviteMsg.getVerifyId(), 2, this).enqueue();
			break;
		case R.id.btnAccept:
			showLoading();
			HandleInviteRequest.handleInvite(inviteMsg.getVerifyId(), 1, this).enqueue();

			break;
		}
	}

	@Override
	public void onResponseSuccess(Object data, Object request, boolean isCache) {
		super.onResponseSuccess(data, request, isCache);
		if (request instanceof HandleInviteRequest) {
			HandleInviteRequest handleRequest = (HandleInviteRequest) request;
			if (handleRequest.isSuccess()) {
				contentView.findViewById(R.id.llBottom).setVisibility(View.GONE);
				DialogHelper.showToast(getActivity(),handleRequest.getMessage());
			} else {
				DialogHelper.showMessageDialog(getActivity(),handleRequest.getMessage());
			}
		}
	}
}
