/*
 * A row of page-indicator dots bound to a ViewPager. setViewPager registers this view as the
 * pager's page-change listener, adds a touch listener, builds one ImageView per adapter page and
 * schedules an auto-scroll message 8 seconds out. onPageSelected moves the selected drawable to
 * the matching dot; in infinite mode the first and last dots are hidden, and landing on those
 * pages posts a handler message instead. release, also run on detach, unhooks the pager and drops
 * pending messages.
 */
package com.alvatro.lawyer.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.SliderPagerAdapter;

import java.util.ArrayList;

public class ViewPagerDot extends LinearLayout implements ViewPager.OnPageChangeListener {
	public int pageCount = 0;
	/**
	 * Index in dotViews of the selected dot; setPage swaps this dot back to normal so only one dot
	 * is selected.
	 */
	public int currentPage = 0;
	/**
	 * Last state from onPageScrollStateChanged; 0 is idle.
	 */
	private int scrollState;

	private Drawable selectedDot = null;
	private Drawable normalDot = null;

	ViewPager viewPager = null;
	private Context context = null;

	private ArrayList<ImageView> dotViews = null;
	
	boolean isInfinite;

	Handler handler = new DotAutoScrollHandler(this);

	public ViewPagerDot(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context.getApplicationContext();
		loadDrawables();
		
	}
	
	public ViewPagerDot(Context context, boolean isInfinite) {
		super(context);
		this.context = context;
	}

	private void loadDrawables() {
		Resources resource = getResources();
		normalDot = resource.getDrawable(R.mipmap.indicator);
		selectedDot = resource.getDrawable(R.mipmap.indicator_cur);
	}

	/**
	 * Every page gets a dot, so dotViews indices match pager positions. In infinite mode the first
	 * and last dots are GONE and page 1 starts selected; otherwise page 0 does. For example, 5
	 * infinite pages show dots 1 to 3 with dot 1 selected.
	 */
	private void buildDots() {
		pageCount = viewPager.getAdapter().getCount();
		final int count = pageCount;
		dotViews = new ArrayList<ImageView>();
		currentPage = 0;
		// Clears old dots so a repeated setViewPager does not stack them.
		removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView img = new ImageView(context);
			LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			img.setLayoutParams(params);
			img.setPadding(8, 0, 8, 0);
			addView(img);

			if (isInfiniteMode()) {
				if (i == 0 || i == (count - 1)) img.setVisibility(GONE);
				if (i == 1) {
					img.setImageDrawable(selectedDot);
					currentPage = 1;
				} else {
				img.setImageDrawable(normalDot);
				}
				dotViews.add(img);
			} else {
				if (i == 0) {
					img.setImageDrawable(selectedDot);
					dotViews.add(img);
				} else {
					img.setImageDrawable(normalDot);
					dotViews.add(img);
				}
			}
		}
	}

	/**
	 * Drops the pager listener and pending messages. The handler stays, so a later setViewPager or
	 * scheduleAutoScroll still works.
	 */
	public void release() {
		if (this.dotViews != null) this.dotViews.clear();
		if (this.viewPager != null) {
			this.viewPager.setOnPageChangeListener(null);
			this.viewPager = null;
		}
		this.selectedDot = null;
		this.normalDot = null;
		this.handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onPageSelected(int position) {
		if (scrollState == 0) {
			invalidate();
		}
		if (isInfiniteMode()) {
			// Edge pages post FAKE_FIRST_PAGE (last) or FAKE_LAST_PAGE (first) after 200ms; no dot
			// changes for them here.
			if (position + 1 == dotViews.size()) {
				handler.sendEmptyMessageDelayed(DotAutoScrollHandler.FAKE_FIRST_PAGE, 200L);
			} else if (position == 0){
				handler.sendEmptyMessageDelayed(DotAutoScrollHandler.FAKE_LAST_PAGE, 200L);
			} else {
				setPage(position);
			}
		} else {
			setPage(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		invalidate();
	}

	public void attachViewPager(ViewPager pager, boolean isInfinite) {
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		this.isInfinite = isInfinite;
		setViewPager(pager);

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
	}
	
	/**
	 * A SliderPagerAdapter's looping flag wins; otherwise the flag given to attachViewPager is
	 * used. A pager must already be set.
	 */
	public boolean isInfiniteMode() {
		if (viewPager.getAdapter() instanceof SliderPagerAdapter) {
			return ((SliderPagerAdapter) viewPager.getAdapter()).looping;
		} else {
			return isInfinite;
		} 
	}

	public void attachListeners() {
		// For a SliderPagerAdapter, the pager's minimum and layout heights come from the adapter.
		if (viewPager.getAdapter() instanceof SliderPagerAdapter) {
			viewPager.setMinimumHeight(((SliderPagerAdapter) viewPager.getAdapter()).height);
			viewPager.getLayoutParams().height = ((SliderPagerAdapter) viewPager.getAdapter()).height;
			viewPager.setOffscreenPageLimit(1);
		}
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnTouchListener(new DotTouchListener(this));
	}

	/**
	 * Replaces any pending START_SCROLLING, so repeated calls move the next one to 8 seconds from
	 * now instead of queuing several.
	 */
	public void scheduleAutoScroll() {
		handler.removeMessages(DotAutoScrollHandler.START_SCROLLING);
		handler.sendEmptyMessageDelayed(DotAutoScrollHandler.START_SCROLLING, 8000L);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		release();
	}

	/**
	 * Out-of-range positions are ignored, and the current position changes nothing.
	 */
	public void setPage(int position) {
		if (position >= pageCount || position < 0) {
			return;
		} 
		
		if (position != currentPage) {
			dotViews.get(position).setImageDrawable(selectedDot);
			dotViews.get(currentPage).setImageDrawable(normalDot);
			currentPage = position;
		}
	}

	/**
	 * buildDots reads the adapter count and the mode from the pager stored here, so the pager must
	 * be set first; auto-scroll is scheduled last.
	 */
	public void setViewPager(ViewPager pager) {
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		viewPager = pager;
		attachListeners();
		buildDots();
		invalidate();
		scheduleAutoScroll();
	}
}
