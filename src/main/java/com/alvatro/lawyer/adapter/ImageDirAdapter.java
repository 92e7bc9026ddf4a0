/*
 * List adapter for the folder picker: each row shows a folder's first image as a square cover, its
 * name and image count, and a check icon on the selected row. Row clicks go through
 * ImageDirClickListener to the ImageChooseFragment, and that listener also sets the changed flag
 * read through isChanged.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ImageFloderBean;
import com.alvatro.lawyer.fragment.ImageChooseFragment;
import com.alvatro.lawyer.util.DisplayUtils;

import java.io.File;
import java.util.List;

public class ImageDirAdapter extends BaseAdapter
{
	
	/**
	 * Starts at 0, so the first folder is marked until another is chosen.
	 */
	int selectedPosition=0;
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Redraws all rows so only the new position keeps its check icon.
		notifyDataSetChanged();
	}
	
	/**
	 * Set true by ImageDirClickListener on any row click and never reset in this adapter.
	 */
	boolean changed;
	
	public boolean isChanged() {
		return changed;
	}

	Context context;
	
	List<ImageFloderBean> dirs;
	
	int thumbSize;
	
	ImageChooseFragment listener;
	
	public ImageDirAdapter(Context context,ImageChooseFragment listener, List<ImageFloderBean> dirs)
	{
		this.context=context;
		this.dirs=dirs;
		// Covers are decoded at 100 dp square, e.g. 300 px on a 3x density screen.
		thumbSize=DisplayUtils.dpToPx(this.context, 100);
		this.listener=listener;
	}
	
	@Override
	public int getCount() {
		return dirs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageDirViewHolder holder=null;
		
		if(convertView==null){
			convertView=LayoutInflater.from(this.context).inflate(R.layout.list_dir_item, null);
			holder=new ImageDirViewHolder(this);
			holder.cover=(ImageView)convertView.findViewById(R.id.dir_item_image);
			holder.nameView=(TextView)convertView.findViewById(R.id.dir_item_name);
			holder.countView=(TextView)convertView.findViewById(R.id.dir_item_count);
			holder.selectIcon=(ImageView)convertView.findViewById(R.id.dir_select);
			
			convertView.setTag(holder);
		}else{
			holder=(ImageDirViewHolder)convertView.getTag();
		}
		
		ImageFloderBean bean=dirs.get(position);
		File f=new File(bean.getFirstImagePath());
		Picasso.with(this.context).load(f)
				   .resize(thumbSize,thumbSize)
				   .centerCrop().placeholder(R.mipmap.def_loading_image_x)
				   .into(holder.cover);
		
		holder.nameView.setText(bean.getName());
		// Concatenating with an empty string passes text; setText with a bare int would be read as
		// a resource id.
		holder.countView.setText(""+bean.getCount());
		
		if(this.selectedPosition==position){
			holder.selectIcon.setVisibility(View.VISIBLE);
		}else{
			holder.selectIcon.setVisibility(View.GONE);
		}
		
		// The position goes under tag1 because the plain tag already holds the view holder; the
		// click listener reads it back from there.
		convertView.setTag(R.id.tag1, position);
		convertView.setOnClickListener(new ImageDirClickListener(this));
		return convertView;
	}

}
