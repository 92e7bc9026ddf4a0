/*
 * Confirm-dialog handler shown after an online order is grabbed. The first button opens a chat for
 * the owner's selectedItem in online mode and logs a stat event. The second button does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogActionListener;

class OnlineConsultConfirmListener implements DialogActionListener{

	final OnlineConsultListFragment owner;

	OnlineConsultConfirmListener(OnlineConsultListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void OnFirstListener() {
		ChatActivity.startChat(owner.getActivity(),
				owner.getString(R.string.online_consultation),
				owner.selectedItem,
				ChatFragment.TYPE_ONLINE);
		StatLogger.getInstance().addLog("1003", "20_1_0_0_2");
	}

	@Override
	public void OnSecondListener() {
		
	}

}
