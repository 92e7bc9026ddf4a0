/*
 * Runs for each posted counter step. It writes the current integralCount into the integral label
 * and plays bounce scale animations on that label.
 */
package com.alvatro.lawyer.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.animation.BounceInterpolator;

import com.alvatro.lawyer.R;

class IntegralCountUpdater implements Runnable {
	final IntegralCountRunnable counter;
	IntegralCountUpdater(IntegralCountRunnable counter){
		this.counter=counter;
	}
	@Override
	public void run() {
		counter.owner.lvddNumber.setText(counter.owner.getString(R.string.lvdd_zs) + counter.owner.integralCount);
		
		// At 10 or below, the shared count jumps to 10 and the label grows from scale 1 to 1.3
		// over totalCount/5 ms, e.g. 250 ms for a total of 1250.
		if(counter.owner.integralCount<=10){
			//10拿出来变个大吧
			counter.owner.integralCount=10;
			PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX" , 1f, 1.3f);
			PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY" , 1f, 1.3f);
			ObjectAnimator sample = ObjectAnimator.ofPropertyValuesHolder(counter.owner.lvddNumber, pvhX, pvhY)
					.setDuration(counter.totalCount/5);
			sample.setInterpolator(new BounceInterpolator());
			sample.start();
		}
		
		
		// Once the count reaches the total, the label is set to the exact total and springs back
		// from 1.4 to 1 over one second.
		if(counter.owner.integralCount>=counter.totalCount){
			counter.owner.lvddNumber.setText(counter.owner.getString(R.string.lvdd_zs) + counter.totalCount);
			
			PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX" , 1.4f, 1.0f);
			PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY" , 1.4f,1.0f);
			ObjectAnimator sample = ObjectAnimator.ofPropertyValuesHolder(counter.owner.lvddNumber, pvhX, pvhY)
					.setDuration(1000);
			sample.setInterpolator(new BounceInterpolator());
			sample.start();
		}
	}
}
