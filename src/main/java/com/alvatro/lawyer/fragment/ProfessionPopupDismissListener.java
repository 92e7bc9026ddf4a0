/*
 * Re-enables the profession filter label when its popup closes; showProfessionPopup disables it
 * while the popup is shown.
 */
package com.alvatro.lawyer.fragment;

import android.widget.PopupWindow;

class ProfessionPopupDismissListener implements PopupWindow.OnDismissListener {
	final LawyerListFragment fragment;

	ProfessionPopupDismissListener(LawyerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.professionView.setEnabled(true);
	}
}
