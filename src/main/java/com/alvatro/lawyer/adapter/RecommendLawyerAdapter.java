/*
 * Lists recommended lawyers, each with an avatar, badge, name, firm and follow button. getView
 * tags the avatar with the row position as a string, and tags the follow button the same way for
 * lawyers not yet followed. onClick parses that tag back to find the bean. It then either opens
 * the lawyer's page and logs the given trackId, or sends a follow request whose AttentionCallback
 * receives this adapter and the position.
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
import com.alvatro.lawyer.bean.LawyerBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.request.InviteRequest;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendLawyerAdapter extends BaseAdapter implements View.OnClickListener {
    Context context;
    /**
     * The constructor replaces this empty list with the list it is given.
     */
    List<LawyerBean> lawyers = new ArrayList<>();
    int avatarSize;
    String trackId;

    @Override
    public int getCount() {
        // Yields the list size; both branches of the check give the same value.
        return lawyers.size() == 0 ? 0 : lawyers.size();
    }

    public RecommendLawyerAdapter(Context context, List<LawyerBean> lawyers, String trackId) {
        this.context = context;
        this.lawyers = lawyers;
        this.trackId = trackId;
        // Avatar edge of 50dp in pixels, used both for the thumbnail URL and for resizing.
        avatarSize = DisplayUtils.dpToPx(this.context, 50.0);
    }

    @Override
    public Object getItem(int position) {
        return lawyers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LawyerItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lawyer_item_layout_recommend, null);
            holder = new LawyerItemHolder(convertView);
        } else {
            holder = (LawyerItemHolder) convertView.getTag();
        }
        LawyerBean lawyerBean = lawyers.get(position);
        String thumbUrl = StringUtils.buildThumbnailUrl(lawyerBean.getHeadImageView(), avatarSize, avatarSize);
        Picasso.with(context)
                .load(thumbUrl)
                .resize(avatarSize, avatarSize)
                .placeholder(R.mipmap.def_loading_image_x)
                .into(holder.userIcon);
        holder.userIcon.setOnClickListener(this);
        holder.userIcon.setTag(position + "");
        // The join badge appears only for entries that are lawyers, enabled or disabled according
        // to their join state.
        if (lawyerBean.isLawyer()) {
            holder.joinIcon.setEnabled(lawyerBean.isJoinLawyer());
            holder.joinIcon.setVisibility(View.VISIBLE);
        } else {
            holder.joinIcon.setVisibility(View.GONE);
        }
        holder.lawyerName.setText(lawyerBean.getRealName() + context.getString(R.string.lawyer));
        holder.firmName.setText(lawyerBean.getLawFirm());
        // Followed lawyers get a disabled "followed" label on a transparent background. Others get
        // an enabled outlined button with the click listener and a position tag.
        if (lawyerBean.isAttention()) {
            holder.attentionText.setEnabled(false);
            holder.attentionText.setText(R.string.attention_ok);
            holder.attentionText.setBackgroundResource(R.drawable.transparent);
        } else {
            holder.attentionText.setEnabled(true);
            holder.attentionText.setText(R.string.attention);
            holder.attentionText.setBackgroundResource(R.drawable.button_blue_stroke_white_solid_small_normal);
            holder.attentionText.setOnClickListener(this);
            holder.attentionText.setTag(position + "");
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry the position as a string tag, so it is parsed before the
        // switch to look up the bean.
        int position = Integer.parseInt(v.getTag().toString());
        LawyerBean bean = lawyers.get(position);
        switch (v.getId()) {
            case R.id.userIcon:
                WebViewActivity.startWithShare(context, bean.getRealName() + context.getString(R.string.lawyer),
                        ShareLinks.getLawyerInfoLink(bean.getLawyerCode()), ShareBean.create(bean), false);
                StatLogger.getInstance().addLog("1003", trackId);
                break;
            case R.id.tvAttention:
                // The follow request is created with the lawyer code, and its callback receives
                // this adapter and the row position.
                InviteRequest.create(bean.getLawyerCode(), "1", new AttentionCallback(this, position)).enqueue();
                break;
        }
    }
}
