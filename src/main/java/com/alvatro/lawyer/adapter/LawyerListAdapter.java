/*
 * List adapter that packs two lawyers per row into left and right LawyerView cells. Each cell
 * carries its LawyerBean as tag, and a click opens a web page for that lawyer with share data and
 * records a stat log tagged with the page source.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.LawyerBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.service.StatLogger;

import java.util.ArrayList;
import java.util.List;

public class LawyerListAdapter extends BaseAdapter implements View.OnClickListener
{
	/**
	 * The initial empty list is replaced by the constructor argument.
	 */
	List<LawyerBean> lawyers=new ArrayList<>();
	Context context;
	String pageSource;
	
	public LawyerListAdapter(Context context,List<LawyerBean> lawyers,String pageSource) {
		this.context=context;
		this.lawyers=lawyers;
		this.pageSource=pageSource;
	}
	
	@Override
	public int getCount() {
		int cnt;
		if(lawyers.size()==0)
			cnt=0;
		else{
			// Rows are the ceiling of size/2: 5 lawyers give 2 plus 1 for the odd one, so 3 rows.
			cnt=lawyers.size()/2;
			if(lawyers.size()%2>0)
				cnt++;
		}
		return cnt;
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
		LawyerRowViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lawyer_list_item, null);
            holder = new LawyerRowViewHolder(this, convertView);
        }else{
            holder = (LawyerRowViewHolder) convertView.getTag();
        }
        
        // Row n shows lawyers 2n and 2n+1; with 5 lawyers row 2 gives p=4 and r=5, so only the
        // left cell is filled.
        int p=position*2;
        int r=p+1;
        
        holder.left.setLawyer(lawyers.get(p));
        holder.left.setTag(lawyers.get(p));
        holder.left.setOnClickListener(this);
        
        if(r>=lawyers.size()){
        	// INVISIBLE rather than GONE keeps the empty cell's space in the row layout.
        	holder.right.setVisibility(View.INVISIBLE);
        }else{
        	holder.right.setVisibility(View.VISIBLE);
            holder.right.setLawyer(lawyers.get(r));
            holder.right.setTag(lawyers.get(r));
            holder.right.setOnClickListener(this);
        }
		
        return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag set in getView supplies the clicked lawyer; the page title is the real name plus
		// the lawyer suffix string.
		LawyerBean bean=(LawyerBean)v.getTag();

		ShareBean shareBean=ShareBean.create(bean);

		WebViewActivity.startWithShare(context,bean.getRealName()+context.getString(R.string.lawyer), ShareLinks.getLawyerInfoLink(bean.getLawyerCode()),shareBean,false);
		StatLogger.getInstance().addLog("1003", pageSource);
	}
}
