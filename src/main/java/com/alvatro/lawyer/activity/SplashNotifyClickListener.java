/*
 * Wakes every thread waiting on loadThread's monitor when clicked; if that thread is a
 * SplashWaitThread, its delay ends early and it enters the main screen.
 */
package com.alvatro.lawyer.activity;

import android.view.View;

class SplashNotifyClickListener implements View.OnClickListener {
	final SplashScreenActivity activity;
	
	SplashNotifyClickListener(SplashScreenActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		synchronized (activity.loadThread) {
			activity.loadThread.notifyAll();
		}
	}
}
