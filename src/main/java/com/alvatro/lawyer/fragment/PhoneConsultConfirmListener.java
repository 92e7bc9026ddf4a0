/*
 * After a phone order is grabbed, the confirm dialog's first button opens the accept screen for
 * the owner's selectedItem and logs a stat event. The second button does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.activity.OrderPhoneAcceptActivity;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogActionListener;

class PhoneConsultConfirmListener implements DialogActionListener {

	final PhoneConsultListFragment owner;

	PhoneConsultConfirmListener(PhoneConsultListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void OnFirstListener() {
		OrderPhoneAcceptActivity.start(owner.getActivity(),owner.selectedItem);
		StatLogger.getInstance().addLog("1003", "13_3_0_0_1");
	}

	@Override
	public void OnSecondListener() {

	}

}
