/*
 * Enters the main screen when a move on the last splash page goes left of where the finger went
 * down, or stays at that point; all events are consumed.
 */
package com.alvatro.lawyer.activity;

import android.view.MotionEvent;
import android.view.View;

class SplashTouchListener implements View.OnTouchListener {
	float downX;
	float upX;
	final SplashPagerAdapter pagerAdapter;
	
	SplashTouchListener(SplashPagerAdapter adapter)
	{
		this.pagerAdapter = adapter;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			upX = event.getX();
			// A press at 300 followed by a move to 290 enters, and so does a move back to 300,
			// since equal counts.
			if (downX >= upX) {
				pagerAdapter.activity.enterMain();
				return true;
			}
		}
		return true;
	}

}
