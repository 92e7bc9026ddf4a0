/*
 * List adapter for invitation messages whose layout depends on role. With role 0 each row shows
 * the invited lawyer and a state label; otherwise it shows the inviting lawyer, with an accept
 * button while the result state is 0 and a label after that. The adapter itself handles row and
 * button clicks and reports positions to an InviteMsgActionListener.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.InviteMsgItemBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

public class InviteMsgAdapter extends BaseAdapter implements View.OnClickListener
{
	Context context;
	int avatarSize;
	List<InviteMsgItemBean> items;
	String[] stateNames;
	int role; 
	InviteMsgActionListener listener;
	
	public InviteMsgAdapter(Context context,int role,List<InviteMsgItemBean> items,InviteMsgActionListener listener)
	{
		this.context=context;
		this.avatarSize=DisplayUtils.dpToPx(this.context, 50);
		this.items=items;
		// Labels are indexed directly by getResultState, so each state value needs a matching
		// entry in invite_state.
		this.stateNames=this.context.getResources().getStringArray(R.array.invite_state);
		this.role=role;
		this.listener=listener;
	}
	
	@Override
	public int getCount() {
		return items.size();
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
		InviteMsgViewHolder holder=null;
		if (convertView==null){
			convertView=LayoutInflater.from(this.context).inflate(R.layout.invite_msg_item, null);
			holder=new InviteMsgViewHolder(this,convertView);
		}else{
			holder=(InviteMsgViewHolder)convertView.getTag();
		}
		
		String avatarUrl="";
		String nameView="";
		
		InviteMsgItemBean bean=items.get(position);
		
		if (this.role==0)
		{
			avatarUrl=bean.getToLawyerHead();
			nameView=bean.getToLawyerName()+this.context.getString(R.string.lawyer);
			holder.acceptButton.setVisibility(View.GONE);
			holder.stateView.setText(stateNames[bean.getResultState()]);
			holder.stateView.setVisibility(View.VISIBLE);
		}
		else
		{
			avatarUrl=bean.getFromLawyerHead();
			nameView=bean.getFromLawyerName()+this.context.getString(R.string.lawyer);
			
			// State 0 is the only case with an action; every other state shows its label instead.
			if (bean.getResultState()==0)
			{
				//邀请响应操作
				holder.acceptButton.setVisibility(View.VISIBLE);
				holder.stateView.setVisibility(View.GONE);
				holder.acceptButton.setOnClickListener(this);
			}else
			{
				holder.acceptButton.setVisibility(View.GONE);
				holder.stateView.setText(stateNames[bean.getResultState()]);
				holder.stateView.setVisibility(View.VISIBLE);
			}
		}

		// Set on every row, even when the button is hidden, because row clicks read the position
		// from this tag.
		holder.acceptButton.setTag(position);
		Picasso.with(this.context).load(StringUtils.buildThumbnailUrl(avatarUrl, avatarSize, avatarSize)).resize(avatarSize,avatarSize).placeholder(R.mipmap.def_loading_image_x).into(holder.icon);
		holder.nameView.setText(nameView);
		holder.messageView.setText(bean.getApplyNote());
		// The root view's tag is the holder set in InviteMsgViewHolder, which onClick uses to
		// reach the button's position tag.
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id, so the accept button and the row root share one listener; other
		// ids are ignored.
		switch (v.getId())
		{
			case R.id.btnAccept:
				listener.onAccept(Integer.parseInt(v.getTag().toString()));
				break;
			case R.id.llInviteRoot:
				String idx=((InviteMsgViewHolder)v.getTag()).acceptButton.getTag().toString();
				listener.onDetail(Integer.parseInt(idx));
				break;
		}
	}
}
