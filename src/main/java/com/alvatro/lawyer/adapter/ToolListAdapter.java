/*
 * Binds ToolBean entries to tool_itme rows showing an icon, a name and a red dot. The icon loads
 * from a URL through Picasso when one is set, and otherwise from a drawable resource. An optional
 * icon size and row height, where zero means keep the layout's own values, are set through setters
 * and applied in getView. Rows are recycled through a ToolViewHolder kept in the view tag.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ToolBean;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

public class ToolListAdapter extends BaseAdapter {
	Context context;
	List<ToolBean> tools;
	int iconSize;
	int itemHeight;

	public ToolListAdapter(Context context, List<ToolBean> tools) {
		super();
		this.context = context;
		this.tools = tools;
	}

	public void setIconSize(int iconSize){
		this.iconSize = iconSize;
	}
	
	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}
	
	@Override
	public int getCount() {
		// tools must be non-null here.
		return tools.size();
	}

	@Override
	public Object getItem(int position) {
		return tools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ToolViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tool_itme, null);
			holder = new ToolViewHolder(this);
			holder.rootLayout =(RelativeLayout) convertView.findViewById(R.id.root);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.redDotView = (ImageView) convertView.findViewById(R.id.imgRed);
			// Icon size is applied once per inflated row, so a later setIconSize does not resize
			// rows that are recycled.
			if(iconSize!=0){
				holder.iconView.getLayoutParams().height = iconSize;
				holder.iconView.getLayoutParams().width = iconSize;
			}

			convertView.setTag(holder);
		} else
			holder = (ToolViewHolder) convertView.getTag();

		ToolBean item = tools.get(position);
		// A blank URL falls back to the resource id from the bean.
		if (StringUtils.isBlank(item.getIconUrl()))
			holder.iconView.setImageResource(item.getIconRes());
		else
			Picasso.with(context).load(item.getIconUrl()).into(holder.iconView);
		holder.nameView.setText(item.getName());
		
		if(itemHeight!=0){
			// The cast requires root to sit inside a LinearLayout in tool_itme; otherwise it
			// throws ClassCastException. Height is reapplied on every bind.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.rootLayout.getLayoutParams();
			layoutParams.height = itemHeight;
			holder.rootLayout.setLayoutParams(layoutParams);
		}
		
		// Any positive count shows the dot, and zero or negative hides it. Both cases are set
		// because rows are recycled.
		if(item.getCount()>0){
			holder.redDotView.setVisibility(View.VISIBLE);
		}else{
			holder.redDotView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
