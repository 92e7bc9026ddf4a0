/*
 * Pager adapter that shows a list of ImageBean pages, each inflated into a ZoomImageView. Remote
 * URLs are fetched as resized thumbnails, local paths are decoded from file at a computed size,
 * and a failed local load falls back to the adapter's ImageLoader through BrowseImageLoadCallback.
 * setImages only swaps the list; the pager shows it after notifyDataSetChanged.
 */
package com.alvatro.lawyer.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ImageBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.ImageUtils;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.util.image.ImageLoader;
import com.alvatro.lawyer.widget.ZoomImageView;

import java.io.File;
import java.util.List;

public class ImageBrowseAdapter extends PagerAdapter {
	
	private Activity activity=null;
	private List<ImageBean> images=null;
	ImageLoader imageLoader;
	public int screenWidth; //屏幕宽度
	public int maxWidth;    //最大图片宽度
	View.OnClickListener itemClickListener; //单击事件
	
	public ImageBrowseAdapter(Activity activity,View.OnClickListener itemClickListener)
	{
		this.activity=activity;
		screenWidth = DisplayUtils.getScreenWidth(this.activity);
		// Caps the requested width at 1.3 times the screen width and never above 4096 px: a 1080
		// px screen gives 1404, while a 3200 px screen would give 4160 and is clamped to 4096.
		maxWidth = (int) (screenWidth * 1.3) < 4096 ? (int) (screenWidth * 1.3) : 4096;
		this.itemClickListener=itemClickListener;
	}
	
	@Override  
    public int getItemPosition(Object object) {  
        // Returning POSITION_NONE makes ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so a list passed to setImages is redrawn in full.
        return POSITION_NONE;  
    }  

	@Override
	public int getCount() {
		return images!=null?images.size():0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override  
    public Object instantiateItem(ViewGroup container, final int position) {  
         View view=LayoutInflater.from(activity).inflate(R.layout.image_browse_item_layout, null); 
         final ZoomImageView imageView=(ZoomImageView)view.findViewById(R.id.iv_image);
         imageView.setTag(position); 
         final String imageUrl=images.get(position).getImageUrl();
         
		 // Only URLs beginning with http take the remote branch; everything else is treated as a
		 // file path.
		 if (imageUrl.indexOf("http") == 0)
		 {
			 // Both Picasso caches are skipped and RGB_565 uses two bytes per pixel; no callback
			 // is given here, so a failed remote load has no fallback.
			 Picasso.with(activity).load(StringUtils.buildThumbnailUrlNoEffect(imageUrl, screenWidth, maxWidth)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).into(imageView);
		 }
		 else
		 {
			// The target size comes from the file and the screen width, so the local decode is
			// resized before display.
			int[] size = ImageUtils.computeTargetSize(imageUrl, screenWidth, 0);
			Picasso.with(activity).load(new File(imageUrl)).resize(size[0], size[1]).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).into(imageView,new BrowseImageLoadCallback(this,imageUrl,imageView));
		}

		// Clicks on the page root go to the listener passed to the constructor.
		view.setOnClickListener(itemClickListener);
         
        container.addView(view);
        return view;
	}@Override  
    public void destroyItem(ViewGroup container, int position, Object object) {  
        container.removeView((View) object);  
    }

    /**
     * Does not notify the pager; the caller has to call notifyDataSetChanged for the new list to
     * appear.
     */
    public void setImages(List<ImageBean> images)
    {
    	this.images=images;
    }
}
