/*
 * Button handler for the child region dialog, reached through CityItemClickListener's owner. The
 * primary button closes the dialog. The secondary button passes the selected region back through
 * returnRegion.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.bean.RegionBean;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.widget.ViewClickCallback;

class RegionDialogListener implements ViewClickCallback{

	final CityItemClickListener owner;

	RegionDialogListener(CityItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onPrimaryClick(View v) {
		this.owner.owner.childDialog.dismiss();
	}

	@Override
	public void onSecondaryClick(View v) {
		RegionBean bean = this.owner.owner.childDialog.getSelectedRegion();
		// With no region selected, the dialog stays open and a message asks the user to choose
		// one.
		if (null == bean) {
			DialogHelper.showMessageDialog(this.owner.owner.getActivity(), "请选择一个区域");
		} else {
			// The dialog is dismissed before the region is handed back.
			this.owner.owner.childDialog.dismiss();
			this.owner.owner.returnRegion(bean);
		}
	}
	


}
