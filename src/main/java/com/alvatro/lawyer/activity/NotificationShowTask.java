/*
 * Slides the notification view in by loading the enter animation, starting it on the root and
 * making the root visible. Any exception is printed and swallowed, so a failure leaves the view as
 * it was without crashing.
 */
package com.alvatro.lawyer.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alvatro.lawyer.R;

class NotificationShowTask implements Runnable {
	final NotificationActivity activity;
	
	NotificationShowTask(NotificationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		try{
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.notification_enter);
    		activity.root.startAnimation(animation);
    		activity.root.setVisibility(View.VISIBLE);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
