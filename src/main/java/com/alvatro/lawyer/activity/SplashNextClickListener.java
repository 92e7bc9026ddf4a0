/*
 * Enters the main screen when the last splash page's button is clicked; the field holds the pager
 * adapter, whose activity is called.
 */
package com.alvatro.lawyer.activity;

import android.view.View;

class SplashNextClickListener implements View.OnClickListener {
	final SplashPagerAdapter activity;
	
	SplashNextClickListener(SplashPagerAdapter activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.activity.enterMain();
	}
	
}
