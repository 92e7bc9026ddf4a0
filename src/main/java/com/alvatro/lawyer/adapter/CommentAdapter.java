/*
 * Renders a list of comments, each with a Picasso-loaded avatar thumbnail, name, date and text.
 * Rows from commenters who have a lawyer code show a join badge and a clickable avatar. The
 * adapter itself serves as that click listener. onClick reads the comment back from the avatar's
 * tag and opens the lawyer's profile page in WebViewActivity with share data attached.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.CommentInfoBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter implements View.OnClickListener {

	Context context;
	List<CommentInfoBean> comments;
	int avatarSize;

	public CommentAdapter(Context context, List<CommentInfoBean> comments) {
		this.context = context;
		this.comments = comments;
		// Avatar edge length in pixels, converted once from 40 dp (for example 120 px at density
		// 3). It sizes both the requested thumbnail URL and the Picasso resize.
		this.avatarSize = DisplayUtils.dpToPx(context, 40.0);
	}

	@Override
	public int getCount() {
		// A null list reports no rows, so getView is not asked for any position.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int index) {
		return comments.get(index);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CaseCommentViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item_layout, null);
			viewHolder = new CaseCommentViewHolder(this, convertView);
		} else {
			viewHolder = (CaseCommentViewHolder) convertView.getTag();
		}

		CommentInfoBean item = comments.get(position);

		String userIconUrl = StringUtils.buildThumbnailUrl(item.getUserHead(),
				avatarSize, avatarSize);
		Picasso.with(context).load(userIconUrl)
				.resize(avatarSize, avatarSize)
				.placeholder(R.mipmap.def_loading_image_x)
				.into(viewHolder.avatarView);
		viewHolder.nameView.setText(item.getUserName());
		viewHolder.dateView.setText(item.getCreateDateView());
		viewHolder.contentView.setText(item.getContent());
		// 是否认证用户
		if (StringUtils.isBlank(item.getLawyerCode())) {
			// With no lawyer code, the badge is hidden and the avatar listener is cleared, because
			// a recycled row may still carry the listener from a lawyer's comment.
			viewHolder.joinView.setVisibility(View.GONE);
			viewHolder.avatarView.setOnClickListener(null);
		} else {
			// The badge shows for every lawyer, and its enabled state follows isJoinLawyer.
			viewHolder.joinView.setEnabled(item.isJoinLawyer());
			viewHolder.joinView.setVisibility(View.VISIBLE);
			viewHolder.avatarView.setOnClickListener(this);
			// This tag is how onClick learns which comment was tapped. It is set only on lawyer
			// rows, and those are the only rows with a listener.
			viewHolder.avatarView.setTag(item);
		}

		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Only taps on the avatar with id userIcon are handled; any other id falls through to
		// default and does nothing.
		switch (view.getId()) {
		case R.id.userIcon:
			CommentInfoBean item = (CommentInfoBean) view.getTag();
			// The share bean is built from the commenter's name and lawyer code, then given a
			// fixed string through setF before the page opens.
			ShareBean share = ShareLinks.createTagShareBean(item.getUserName(), item.getLawyerCode());
			share.setF("22_0_0_0_4");
			// The page title is the user name followed by the lawyer string resource, and the URL
			// comes from the same lawyer code.
			WebViewActivity.startWithShare(context, item.getUserName()
					+ context.getString(R.string.lawyer),
					ShareLinks.getLawyerInfoLink(item.getLawyerCode()),
					share, false);
			break;
		default:
			break;
		}

	}
}
