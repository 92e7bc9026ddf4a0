/*
 * Grid adapter for picking images from one folder, where cell 0 is a fixed add-photo tile and cell
 * n shows items[n-1]. Selection state lives in the static FileUtils.recentPaths collection, keyed
 * by folderPath plus file name, so every adapter instance reads the same selection. Thumbnail
 * clicks toggle selection through ImageSelectClickListener, and failed Picasso loads fall back to
 * ImageLoader through ChooseImageLoadCallback.
 */
package com.alvatro.lawyer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.FileUtils;
import com.alvatro.lawyer.util.image.ImageLoader;

import java.io.File;
import java.util.List;

@SuppressWarnings("deprecation")
public class ImageChooseAdapter extends BaseAdapter {
	protected List<String> items;
	String folderPath;
	Activity activity;
	int itemHeight;
	int columnWidth;
	int maxSelectCount;//最大选择数
	ImageSelectionListener selectionListener;
	ImageLoader imageLoader;
	
	public ImageChooseAdapter(Context context,List<String> items,String folderPath,int maxSelectCount,ImageSelectionListener listener){
		this.items=items;
		this.folderPath=folderPath;
		activity=(Activity)context;
		// Three square columns: a 1080 px screen gives 360 px cells, used as both width and height
		// of each thumbnail.
		columnWidth=DisplayUtils.getScreenWidth(activity)/3;
		itemHeight=columnWidth;
		this.maxSelectCount=maxSelectCount;
		this.selectionListener=listener;
	}
	
	/**
	 * Only replaces the data; the grid redraws after notifyDataSetChanged.
	 */
	public void setData(List<String> items,String folderPath){
		this.items=items;
		this.folderPath=folderPath;
	}
	
	@Override
	public int getCount() {
		// One extra cell for the add tile, so a null list still shows that tile: null gives 1,
		// three items give 4.
		return items==null?1:items.size()+1;
	}
	@Override
	public Object getItem(int position) {
		// Shifted by one because position 0 is the add tile; valid only for positions 1 to
		// items.size().
		return items.get(position-1);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@SuppressWarnings("ResourceType")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageChooseViewHolder holder = null;
        if (convertView == null) {
            holder = new ImageChooseViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.image_choose_grid_item, null);
            holder.image=(ImageView)convertView.findViewById(R.id.id_item_image);
            holder.selectButton=(ImageButton)convertView.findViewById(R.id.id_item_select);            
            convertView.setTag(holder);
        }else{
            holder = (ImageChooseViewHolder) convertView.getTag();
        }
        
        // The add tile may reuse a recycled thumbnail cell, so it clears the tint, hides the
        // select button and cancels any pending Picasso load, otherwise a late thumbnail could
        // replace the add icon.
        if (position==0)
        {
        	holder.image.setColorFilter(null);
        	holder.selectButton.setVisibility(View.GONE);
        	Picasso.with(activity).cancelRequest(holder.image);
        	holder.image.setImageResource(R.mipmap.ic_tian_jia_zhao_pian);
        	holder.image.setScaleType(ScaleType.CENTER);
        	holder.image.setOnClickListener(new AddImageClickListener(this));
        }
        else{
        	holder.image.setScaleType(ScaleType.CENTER_CROP);
        	holder.selectButton.setVisibility(View.VISIBLE);

        	String item=(String) getItem(position);
        	// A cell is drawn selected when its full path is in recentPaths; both branches set
        	// button and tint because the view may come recycled from the other state.
        	if(FileUtils.recentPaths.contains(folderPath+"/"+item)){
				holder.selectButton.setImageResource(R.mipmap.pictures_selected);
        		holder.image.setColorFilter(Color.parseColor("#77000000"));
        	}else{
        		holder.image.setColorFilter(null);
				holder.selectButton.setImageResource(R.mipmap.picture_unselected);
        	}
        	
        	String path=folderPath+"/"+item;
        	File file=new File(path);
        	// resize takes width then height; both equal columnWidth here, so thumbnails are
        	// square crops decoded at cell size without caching.
        	Picasso.with(activity).load(file).resize(itemHeight,columnWidth).centerCrop()
        			  .placeholder(R.mipmap.def_loading_image_d_bg)
        			  .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
        			  .into(holder.image, new ChooseImageLoadCallback(this,path,holder));
        	
        	// A fresh listener per bind carries this cell's file name and holder, so a recycled
        	// view never acts on an old item.
        	holder.image.setOnClickListener(new ImageSelectClickListener(this,item,holder));
        }

        return convertView;
	}
}
