/*
 * List adapter for lawyer friend entries that shows the other party of each pair. It compares the
 * entry's from-side lawyer code with the signed-in user's, takes the opposite side's avatar, name,
 * join state and lawyer flag, and chooses a summary line from the friend_state array.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.LawyerFriendItemBean;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

public class LawyerFriendAdapter extends BaseAdapter {

	Context context;
	List<LawyerFriendItemBean> items;
	String[] stateNames;
	
	public LawyerFriendAdapter(Context context,List<LawyerFriendItemBean> items)
	{
		this.context=context;
		this.items=items;
		this.stateNames=this.context.getResources().getStringArray(R.array.friend_state);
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
		LawyerListViewHolder holder=null;
		
		if (convertView==null) {
			convertView=LayoutInflater.from(this.context).inflate(R.layout.lawyer_friend_item, null);
			holder=new LawyerListViewHolder(this,convertView);
		}else {
			holder=(LawyerListViewHolder)convertView.getTag();
		}
		
		LawyerFriendItemBean bean=this.items.get(position);
		
		String avatarUrl,nameView;
		boolean hasJoin;
		boolean isLawyer;            //是否为律师
		String introduceContent;
		
		// Case-insensitive match against the logged-in account's lawyer code; on a match the user
		// is the from side, so the to side is shown with label 1, otherwise the from side with
		// label 0.
		if (bean.getFromLawyerCode().equalsIgnoreCase(AccountManager.getInstance().getAccount().getUser().getLawyerCode()))
		{
			avatarUrl=bean.getToLawyerhead();
			nameView=bean.getToLawyerName();
			hasJoin=bean.isJoinToLawyer();
			isLawyer=bean.toIsLawyer();
			introduceContent=this.stateNames[1];
		}else 
		{
			avatarUrl=bean.getFromLawyerhead();
			nameView=bean.getFromLawyerName();
			hasJoin=bean.isJoinFromLawyer();
			isLawyer=bean.fromIsLawyer();
			introduceContent=this.stateNames[0];
		}

        // Type "1" overrides the side-based label with entry 2, whichever side is shown.
        if(bean.getType().equalsIgnoreCase("1")){
            introduceContent=this.stateNames[2];
        }

		// 50 dp avatars, e.g. 150 px at 3x density; the thumbnail URL and the resize use the same
		// size.
		int avatarSize=DisplayUtils.dpToPx(context, 50);
		Picasso.with(this.context).load(StringUtils.buildThumbnailUrl(avatarUrl, avatarSize, avatarSize))
				   .resize(avatarSize,avatarSize).placeholder(R.mipmap.def_loading_image_x).into(holder.avatar);
		// The join badge appears only for lawyers, enabled or disabled by their join flag; for
		// non-lawyers it is hidden entirely.
		if (isLawyer)
		{
			holder.joinImage.setEnabled(hasJoin);
			holder.joinImage.setVisibility(View.VISIBLE);
		}else{
			holder.joinImage.setVisibility(View.GONE);
		}
		holder.nameView.setText(nameView+this.context.getString(R.string.lawyer));
		holder.summaryView.setText(introduceContent);
		return convertView;
	}
}
