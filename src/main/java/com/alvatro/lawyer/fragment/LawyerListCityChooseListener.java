/*
 * Applies a city picked in the city popup to the lawyer search: it stores the city's code, shows
 * its name, closes the popup and reloads from the first chunk with pageNo reset to 0.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.bean.CityBean;

class LawyerListCityChooseListener implements CityChooseCallback {
	final LawyerListFragment fragment;

	LawyerListCityChooseListener(LawyerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCitySelected(CityBean cityBean) {
		fragment.cityCode = cityBean.getCityCode();
		fragment.cityView.setText(cityBean.getCityName());
		fragment.cityPopup.dismiss();
		fragment.showLoading();
		fragment.pageNo = 0;
		fragment.requestData();
	}
}
