/*
 * Turns splash pages like cube faces while they are partly visible. Rotation is position times 90
 * degrees around a vertical edge, so position -0.5 pivots on the right edge and turns -45 degrees.
 */
package com.alvatro.lawyer.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class SplashPageTransformer implements ViewPager.PageTransformer {
	final SplashScreenActivity activity;
	
	SplashPageTransformer(SplashScreenActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void transformPage(View view, float position) {
		// Pages one full width or more away are left untouched.
		if (position < 1 && position > -1) {
    		view.setPivotX(position < 0 ? view.getWidth() : 0);
    		view.setPivotY(view.getHeight() *0.5f);
    		view.setRotationY(position * 90);
   		}
	}
}
