/*
 * Re-enables the city filter label when its popup closes, since showCityPopup disables it while
 * the popup is shown.
 */
package com.alvatro.lawyer.fragment;

import android.widget.PopupWindow;

class CityPopupDismissListener implements PopupWindow.OnDismissListener {
	final LawyerListFragment fragment;

	CityPopupDismissListener(LawyerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.cityView.setEnabled(true);
	}
}
