/*
 * Waits up to splashDelay milliseconds on its own monitor, then enters the main screen. The
 * finally block runs it after a timeout, a notify or an interrupt alike, and a delay of 0 waits
 * until notified.
 */
package com.alvatro.lawyer.activity;

class SplashWaitThread extends Thread {
	final SplashScreenActivity activity;
	
	SplashWaitThread(SplashScreenActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			synchronized (this) {
				wait(activity.splashDelay);
			}
		} catch (InterruptedException e) {
		} finally {
			activity.enterMain();
		}
	}
}
