/*
 * Re-enables the experience filter label once its popup closes; showExperiencedPopup disables it
 * while the popup is open.
 */
package com.alvatro.lawyer.fragment;

import android.widget.PopupWindow;

class ExperiencedPopupDismissListener implements PopupWindow.OnDismissListener {
	final LawyerListFragment fragment;

	ExperiencedPopupDismissListener(LawyerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.experiencedView.setEnabled(true);
	}
}
