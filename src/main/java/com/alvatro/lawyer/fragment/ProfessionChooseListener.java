/*
 * Applies a profession picked in the profession popup: it shows the name, stores the id as the
 * search filter, closes the popup and reloads the lawyer list from pageNo 0.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.bean.ProfessionItem;

class ProfessionChooseListener implements ProfessionChooseCallback {
	final LawyerListFragment fragment;

	ProfessionChooseListener(LawyerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProfessionSelected(ProfessionItem professionCode) {
		fragment.professionView.setText(professionCode.getName());
		fragment.professionId = professionCode.getId();
		fragment.professionPopup.dismiss();
		fragment.showLoading();
		fragment.pageNo = 0;
		fragment.requestData();		
	}
}
