package com.alvatro.lawyer.activity;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

class SplashPagerAdapter extends PagerAdapter {
	final SplashScreenActivity activity;
	
	SplashPagerAdapter(SplashScreenActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Page count equals the number of splash images.
	 */
	@Override
	public int getCount() {
		return activity.splashImages.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// A page matches its key only when they are the same view object.
		return arg0 == ((View) arg1);
	}

	@Override
	public void startUpdate(View arg0) {
	}

	/**
	 * Only the last page shows the go button and the swipe listener that leave the splash screen.
	 */
	@Override
	public Object instantiateItem(View arg0, int arg1) {
		View aView = LayoutInflater.from(activity).inflate(R.layout.page_imageview_splash, null);
		ImageView iv = (ImageView) aView.findViewById(R.id.img_page_view_check);
		iv.setImageResource(activity.splashImages[arg1]);
		
		TextView btn = (TextView) aView.findViewById(R.id.tvgo);
		btn.setVisibility(View.GONE);
		
		if(arg1 == activity.splashImages.length - 1) {
			iv.setOnTouchListener(new SplashTouchListener(this));
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new SplashNextClickListener(this));
		}
		
		((ViewPager) arg0).addView(aView, 0);
		
		return aView;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	/**
	 * Returns null, so page state is never saved.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}
	
}
