/*
 * Binds team lawyers to rows and acts as the click listener for two areas in each row. getView
 * puts the row's item in the icon area's tag. A tap on the icon opens the lawyer's info page with
 * share data, and a tap on the row root opens a chat. Both paths read the item from that tag and
 * log a stat event.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.bean.TeamLawyerItemBean;
import com.alvatro.lawyer.fragment.ChatFragment;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

public class TeamLawyerAdapter extends BaseAdapter implements View.OnClickListener {
	Context context;
	List<TeamLawyerItemBean> lawyers;

	public TeamLawyerAdapter(Context context, List<TeamLawyerItemBean> items) {
		this.context = context;
		this.lawyers = items;
	}

	@Override
	public int getCount() {
		return lawyers.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		TeamLawyerHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lawyer_team_item, null);
			holder = new TeamLawyerHolder(this, convertView);
		} else {
			holder = (TeamLawyerHolder) convertView.getTag();
		}
		TeamLawyerItemBean item = lawyers.get(pos);
		// Both click paths read the item from here: the icon tap directly, and the root tap
		// through the holder.
		holder.iconLayout.setTag(item);
		// Worked out on every bind; both the thumbnail URL and the resize use this size.
		int iconSize = DisplayUtils.dpToPx(context, 50.0);
		Picasso.with(context).
	    load(StringUtils.buildThumbnailUrl(item.getToLawyerhead(), iconSize, iconSize)).
		resize(iconSize, iconSize).
	    placeholder(R.mipmap.def_loading_image_x).
	    into(holder.userIcon);

		holder.iconLayout.setOnClickListener(this);
		// The join icon's enabled state carries the join flag for lawyers; for non-lawyers the
		// icon is hidden.
		if(item.isLawyer()){
			holder.joinIcon.setEnabled(item.isJoinLawyer());
			holder.joinIcon.setVisibility(View.VISIBLE);
		}else{
			holder.joinIcon.setVisibility(View.GONE);
		}
		holder.nameText.setText(item.getToLawyerName()+context.getString(R.string.lawyer));
		holder.summaryText.setText(item.getRemarks());
		holder.teamRoot.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by id, since one listener serves both click areas in every row.
		if (v.getId() == R.id.rlIcon) {

			TeamLawyerItemBean itemBean = (TeamLawyerItemBean) v.getTag();

			ShareBean shareBean = ShareLinks.createTagShareBean(
					itemBean.getToLawyerName(), itemBean.getToLawyerCode());
			// These share and stat codes are fixed strings passed through unchanged.
			shareBean.setF("22_0_0_0_4");
			WebViewActivity.startWithShare(context, itemBean.getToLawyerName()+context.getString(R.string.lawyer),
					ShareLinks.getLawyerInfoLink(itemBean.getToLawyerCode()),
					shareBean, false);
			StatLogger.getInstance().addLog("1003", "21_0_0_5_1");
		} else if (v.getId() == R.id.llTeamRoot) {
			// This cast relies on llTeamRoot being the inflated row root itself, since the holder
			// stores itself only on that view's tag. The item is then read from the icon area's
			// tag.
			TeamLawyerItemBean itemBean = (TeamLawyerItemBean) ((TeamLawyerHolder)v.getTag()).iconLayout.getTag();
			ChatInfoBean info = new ChatInfoBean();
			info.setReceiverCode(itemBean.getToLawyerCode());
			// The receiver name gets the same lawyer suffix as the row text, and it also serves as
			// the chat title.
			info.setReceiverName(itemBean.getToLawyerName()+context.getString(R.string.lawyer));
			ChatActivity.startChat(this.context, info.getReceiverName(), info,
					ChatFragment.TYPE_MESSAGE);
			StatLogger.getInstance().addLog("1003", "20_2_0_1_0");
		}
	}
}
