/*
 * Backs a list of note comments. getView binds each comment bean to a recycled row through
 * CommentViewHolder, and onClick dispatches taps on the avatar, the content text and the praise
 * view by view id. Each clickable view carries its data in its tag so onClick can read it back:
 * the comment bean for the avatar and the content, and the row position as a string for praise.
 * Tapping one's own comment opens a dialog handled by CommentChoiceListener, which reaches back
 * into this adapter's context and fragment fields; tapping anyone else's comment opens the reply
 * screen directly.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.LawyerNoteCommentItemBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.fragment.CommentSendFragment;
import com.alvatro.lawyer.fragment.NoteCommentFragment;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.PraiseView;

import java.util.List;
import java.util.TreeMap;

public class CommentListAdapter extends BaseAdapter implements View.OnClickListener {
    Context context;
    List<LawyerNoteCommentItemBean> comments;
    /**
     * Avatar edge in pixels, converted once from 40dp in the constructor. It is used both to build
     * the thumbnail URL and to resize the loaded image.
     */
    int avatarSize;
    NoteCommentFragment fragment;
    /**
     * Extra height given to the expand view of the last row only; a value of zero or less keeps
     * that view hidden.
     */
    int footerHeight;

    public CommentListAdapter(Context context, NoteCommentFragment fragment, List<LawyerNoteCommentItemBean> comments) {
        this.context = context;
        this.comments = comments;
        avatarSize = DisplayUtils.dpToPx(this.context, 40.0);
        this.fragment = fragment;
    }

    public void setFooterHeight(int footerHeight) {
        this.footerHeight = footerHeight;
    }

    /**
     * Sends the praise request with a null callback, so no result is handled here. The row's
     * counter is raised locally in onClick instead.
     */
    public void praiseComment(String commentId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("commentId", commentId);
        UrlRequest.newRequest("/lawyer/note/comment/praise", params, null).enqueue();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rows are inflated once and then reused; on reuse the holder comes back from the row's tag,
     * which CommentViewHolder's constructor sets.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lawyer_note_commnet_item, null);
            holder = new CommentViewHolder(this, convertView);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        LawyerNoteCommentItemBean commentItem = comments.get(position);
        holder.joinImage.setEnabled(commentItem.isJoinLawyer());
        holder.userName.setText(commentItem.getAccountName());
        holder.dateView.setText(commentItem.getCreateDate());
        // Without a reply target the text is just the content. Otherwise it is built as the answer
        // string, then a clickable "@name", then a space and the content.
        if (StringUtils.isBlank(commentItem.getToAccountName())) {
            holder.contentView.setText(commentItem.getContent());
        } else {
            String name = "@" + commentItem.getToAccountName();
            SpannableString nameSpan = new SpannableString(name);
            // The span covers all of "@name", from 0 to its length, and opens the replied-to
            // lawyer's page. Setting LinkMovementMethod below is what lets the span receive taps.
            nameSpan.setSpan(new ReplyClickableSpan(context, commentItem), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.contentView.setText(R.string.answer);
            holder.contentView.append(nameSpan);
            holder.contentView.append(" " + commentItem.getContent());
            holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        holder.contentView.setTag(commentItem);
        holder.contentView.setOnClickListener(this);
        holder.praiseView.setPraiseCount(commentItem.isPraise(), commentItem.getPraiseCount());
        // The praise click listener and its position tag are attached only when the comment is
        // already marked as praised.
        if (commentItem.isPraise()) {
            holder.praiseView.setTag(position + "");
            holder.praiseView.setOnClickListener(this);
        }

        String thumbUrl = StringUtils.buildThumbnailUrl(commentItem.getAccountHead(), avatarSize, avatarSize);
        Picasso.with(context)
                .load(thumbUrl)
                .resize(avatarSize, avatarSize)
                .placeholder(R.mipmap.def_loading_image_x)
                .into(holder.avatar);
        holder.avatar.setTag(commentItem);
        holder.avatar.setOnClickListener(this);
        // Only the last row, and only when a footer height has been set, shows the expand view at
        // that height. Every other row hides it, so recycled rows do not keep a stale footer.
        if (position == comments.size() - 1 && footerHeight > 0) {
            holder.expandView.setVisibility(View.VISIBLE);
            holder.expandView.getLayoutParams().height = footerHeight;
        } else {
            holder.expandView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userIcon:
                // Opens the author's lawyer page in a web view, with share data built from the
                // account name and lawyer code.
                LawyerNoteCommentItemBean noteItemBean = (LawyerNoteCommentItemBean) v.getTag();
                ShareBean shareBean = ShareLinks.createTagShareBean(noteItemBean.getAccountName(), noteItemBean.getLawyerCode());
                shareBean.setF("22_0_0_0_4");
                WebViewActivity.startWithShare(context, noteItemBean.getAccountName() + context.getString(R.string.lawyer),
                        ShareLinks.getLawyerInfoLink(noteItemBean.getLawyerCode()), shareBean, false);
                break;
            case R.id.tvContent:
                LawyerNoteCommentItemBean commentItemBean = (LawyerNoteCommentItemBean) v.getTag();
                // Compares the comment author's account id with the current account's id, ignoring
                // case. The owner gets the reply/delete dialog; anyone else goes straight to the
                // reply screen.
                if (commentItemBean.getAccountId().equalsIgnoreCase(AccountManager.getInstance().getAccount().getAccountId())) {
                    DialogHelper.showNoteCommentDialog(context, new CommentChoiceListener(this, commentItemBean));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(CommentSendFragment.ARG_ID, commentItemBean.getNoteId());
                    bundle.putString(CommentSendFragment.ARG_TO_ID, commentItemBean.getCommentId());
                    bundle.putString(CommentSendFragment.ARG_TITLE, context.getString(R.string.answer) + commentItemBean.getAccountName());
                    bundle.putString(CommentSendFragment.ARG_URL, "/lawyer/note/comment/add");
                    NormalActivity.startWithExtras(context, CommentSendFragment.class.getName(), bundle);
                }
                break;
            case R.id.praiseView:
                // The tag holds the row position as a string. When logged in, the bean is marked
                // praised, the request is sent and the counter is raised locally without waiting
                // for the server. When not logged in, the login screen opens instead.
                if (AccountManager.getInstance().isLoggedIn()) {
                    comments.get(Integer.parseInt(v.getTag().toString())).setPraise(true);
                    praiseComment(comments.get(Integer.parseInt(v.getTag().toString())).getCommentId());
                    ((PraiseView) v).incrementPraise();
                } else {
                    LoginActivity.launchLogin(context);
                }
                break;
        }
    }

}
