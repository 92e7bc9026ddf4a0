/*
 * Supplies one splash page per entry in the activity's splashImages, each inflated from a layout
 * with its image set and its go button hidden. Only the last page shows the button and gets the
 * swipe listener, and both of them enter the main screen.
 */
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
	
	@Override
	public int getCount() {
		return activity.splashImages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is enough to match a view to
		// its page.
		return view == ((View) object);
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The layout is inflated with no parent; the view is attached when it is added to the
		// pager below.
		View aView = LayoutInflater.from(activity).inflate(R.layout.page_imageview_splash, null);
		ImageView iv = (ImageView) aView.findViewById(R.id.img_page_view_check);
		iv.setImageResource(activity.splashImages[position]);
		
		TextView btn = (TextView) aView.findViewById(R.id.tvgo);
		btn.setVisibility(View.GONE);
		
		// The last index is length minus one, so with three images only page 2 gets the button and
		// the swipe handling.
		if(position == activity.splashImages.length - 1) {
			iv.setOnTouchListener(new SplashTouchListener(this));
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new SplashNextClickListener(this));
		}
		
		((ViewPager) container).addView(aView, 0);
		
		return aView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so there is nothing for restoreState to read back.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
	
}
