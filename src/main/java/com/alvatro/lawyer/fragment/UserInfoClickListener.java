/*
 * Opens CustomerInfoActivity for the order's user, passing orderProductInfo under the "data"
 * extra; before a detail reply arrives, that field can still be null and is passed as it is.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvatro.lawyer.activity.CustomerInfoActivity;

class UserInfoClickListener implements View.OnClickListener {
	final OrderProductInfoFragment fragment;

	UserInfoClickListener(OrderProductInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 跳转到用户信息界面
		Intent intent = new Intent(fragment.getActivity(), CustomerInfoActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("data", fragment.orderProductInfo);
		intent.putExtras(data);
		fragment.startActivity(intent);
	}
}
