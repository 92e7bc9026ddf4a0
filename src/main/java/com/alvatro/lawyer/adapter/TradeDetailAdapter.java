/*
 * List adapter for trade records, showing each one's date split over two lines, a signed amount, a
 * remark and an optional type logo.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.TradeDetailItemBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;

public class TradeDetailAdapter extends BaseAdapter {

	Context context;
	ArrayList<TradeDetailItemBean> items;
	int avatarSize;
	
	public TradeDetailAdapter(Context context,ArrayList<TradeDetailItemBean> items)
	{
		this.context=context;
		this.items=items;
		this.avatarSize=DisplayUtils.dpToPx(this.context, 40);
	}
	
	@Override
	public int getCount() {
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TradeDetailViewHolder holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(this.context).inflate(R.layout.income_details_itme, null);
			holder=new TradeDetailViewHolder(this,convertView);
		}else{
			holder=(TradeDetailViewHolder)convertView.getTag();
		}
		
		TradeDetailItemBean bean=items.get(position);
		
		// Keeps the first four characters, drops the fifth and puts the rest on a new line:
		// "abcd-efg" becomes "abcd" over "efg"; the text must be at least five characters long.
		String date=bean.getTradeDateView().substring(0,4)+
				"\n"+bean.getTradeDateView().substring(5);
		holder.dateView.setText(date);
		// Positive amounts get a leading plus, others print as is: 5 shows "+5", -3 shows "-3", 0
		// shows "0".
		holder.amountView.setText(bean.getTradeAmount()>0?"+"+bean.getTradeAmount():""+bean.getTradeAmount());
		holder.remarkView.setText(bean.getRemark());
		
		if(!StringUtils.isBlank(bean.getTradeTypeLogo()))
		{
			String url=StringUtils.buildThumbnailUrl(bean.getTradeTypeLogo(), avatarSize, avatarSize);
			Picasso.with(this.context).load(url).resize(avatarSize, avatarSize).placeholder(R.mipmap.def_loading_image_x).into(holder.icon);
		}
		else
		{
			// Cancelling and clearing keeps a recycled row from showing the previous logo or
			// receiving its late load.
			Picasso.with(this.context).cancelRequest(holder.icon);
			holder.icon.setImageDrawable(null);
		}
		
		return convertView;
	}

}
