/*
 * Paged list of invites of one type, taken from the "type" argument. requestData fetches from
 * pageNo in pages of 16, and onDataLoaded appends the contents, clearing first when the server
 * marks the page as first. onLoadMore instead reloads everything shown so far in one request. It
 * runs after a successful accept and on resume whenever rows exist, so answered invites are
 * re-fetched.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.alvatro.lawyer.adapter.InviteMsgAdapter;
import com.alvatro.lawyer.bean.InviteMsgBean;
import com.alvatro.lawyer.bean.InviteMsgItemBean;
import com.alvatro.lawyer.request.HandleInviteRequest;
import com.alvatro.lawyer.request.InviteListRequest;
import com.alvatro.lawyer.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class InviteMsgListFragment extends BaseListFragment {

	/**
	 * InviteTabFragment creates one of these per tab, with type 1 and type 0.
	 */
	public static InviteMsgListFragment newInstance(int inviteType) {
		Bundle args = new Bundle();
		args.putInt("type", inviteType);
		InviteMsgListFragment fragment = new InviteMsgListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	List<InviteMsgItemBean> inviteMsgs = new ArrayList<InviteMsgItemBean>();

	/**
	 * Copied from the arguments in onActivityCreated, before the adapter and first request use it.
	 */
	int type;

	@Override
	public void requestData() {
		InviteListRequest.fetchInvites(type, pageNo, 16, this).enqueue();
	}

	public void onLoadMore() {
		// Passes 0 and the current row count in place of pageNo and 16, so with 32 rows shown it
		// calls fetchInvites(type, 0, 32).
		InviteListRequest.fetchInvites(type, 0, inviteMsgs.size(), this).enqueue();
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);
		showHead = false;
	}

	@Override
	public void onDataLoaded(Object data, Object request) {
		if (request instanceof InviteListRequest) {

			if (data != null) {
				InviteMsgBean casesBean = (InviteMsgBean) data;

				if (casesBean.isLast()) {
					setLoadingMore(true);
				} else {
					setLoadingMore(false);
				}

				// A first-page response replaces the rows, so the reload from onLoadMore does not
				// duplicate them.
				if (casesBean.isFirst()) {
					inviteMsgs.clear();
				}
				inviteMsgs.addAll(casesBean.getContents());
				adapter.notifyDataSetChanged();

				// pageNo becomes the number of rows shown, e.g. 16 after the first 16 arrive, and
				// requestData sends it next time.
				pageNo = adapter.getCount();
			}
		} else if (request instanceof HandleInviteRequest) {
			HandleInviteRequest handleRequest = (HandleInviteRequest) request;
			// A successful accept reloads the shown rows so the handled invite's new state
			// appears.
			if (handleRequest.isSuccess()) {
				onLoadMore();
			} else {
				DialogHelper.showMessageDialog(getActivity(),handleRequest.getMessage());
			}
		}
	}

	@Override
	protected void loadData() {

	}

	/**
	 * Action code 1 is the same value InviteMsgInfoFragment sends from its accept button.
	 */
	public void acceptInvite(String verifyId) {
		showLoading();
		HandleInviteRequest.handleInvite(verifyId, 1, this).enqueue();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		type = getArguments().getInt("type");


		// The adapter gets the same inviteMsgs list that onDataLoaded fills, and the type read
		// just above.
		adapter = new InviteMsgAdapter(getActivity(), type, inviteMsgs, new InviteMsgListCallback(this));
		listView.setAdapter(adapter);
		refreshList();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when rows were already loaded, for example after returning from a detail
		// screen where an invite may have been answered.
		if (inviteMsgs.size() > 0) {
			onLoadMore();
		}
	}
}
