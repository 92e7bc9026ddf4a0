/*
 * Pages banner images for a ViewPager. Each page is a newly built ImageView that Picasso loads at
 * screen width and a 180:480 height ratio. When looping is requested and there are two or more
 * slides, setSlides copies the given list and pads it with the last slide at the front and the
 * first at the end so the pager can wrap around. Each image carries its page index as its tag and
 * shares one click listener. Because getItemPosition returns POSITION_NONE, every data change
 * rebuilds all pages.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.SliderBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SliderPagerAdapter extends PagerAdapter {
	private Context context = null;
	private List<SliderBean> slides = null;
	View.OnClickListener clickListener = new SliderClickListener(this);
	public int width;
	public int height;
	public boolean looping;
	/**
	 * Static, so one value is shared by every instance.
	 */
	public static boolean autoScroll = false;
	
	public SliderPagerAdapter(Context context) {
		super();
		this.context = context.getApplicationContext();
		width = DisplayUtils.getScreenWidth(this.context);
		// For example, a 1080px-wide screen gives 1080 * 180 / 480 = 405px; integer division
		// truncates any fraction.
		height = width * 180 / 480;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// item position unknown, so pages are always rebuilt
		return -2;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView slider = new ImageView(context);
		
		// The tag is the index in the padded list, so with looping it is one more than the slide's
		// position in the caller's list.
		slider.setTag(position);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
		slider.setLayoutParams(params);
		slider.setScaleType(ImageView.ScaleType.CENTER_CROP);
		slider.setOnClickListener(clickListener);
		
		// getCount is 0 until setSlides runs, so slides is non-null whenever a page is built.
		String imageUrl = StringUtils.buildThumbnailUrlNoEffect(slides.get(position).getImageUrl(), width, height);
		Picasso.with(context).load(imageUrl).resize(width, height).centerCrop().placeholder(R.mipmap.def_loading_image_d_bg).into(slider);
		container.addView(slider);
		
		return slider;
	}

	/**
	 * Affects only pages built afterward, since existing pages keep their layout params.
	 */
	public void setHeight(int height) {
		this.height = height;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void setSlides(List<SliderBean> slides, boolean looping) {
		this.looping = looping;
		
		if (this.slides == null) {
			this.slides = new ArrayList<SliderBean>();
		} else {
			this.slides.clear();
		}
		
		// The elements are copied into the adapter's own list, so later changes to the caller's
		// list do not reach the pager.
		this.slides.addAll(slides);
		
		// pad both ends with the opposite slide so the pager can wrap around
		if (this.slides.size() > 1 && this.looping) {
			// For example, A,B,C becomes C,A,B,C,A: five pages for three slides. With fewer than
			// two slides, or looping false, the flag is cleared so it reflects what was built.
			this.slides.add(0, slides.get(slides.size() - 1));
			this.slides.add(slides.get(0));
		} else {
			this.looping = false;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the ImageViews themselves, so an identity comparison matches a view to its
		// key.
		return view == object;
	}

	@Override
	public int getCount() {
		return slides != null ? slides.size() : 0;
	}
	
	public SliderBean getSlide(int position) {
		// An out-of-range position gives null instead of throwing.
		return (position >= 0 && position < getCount()) ? slides.get(position) : null;
	}
}
