/*
 * Hides the notification view and closes its activity; finish sits in finally, so the activity
 * closes even if hiding throws.
 */
package com.alvatro.lawyer.activity;

import android.view.View;

class NotificationHideTask implements Runnable {
	final NotificationActivity activity;
	
	NotificationHideTask(NotificationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		try{
			activity.root.setVisibility(View.GONE);
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			activity.finish();
		}
	}
}
