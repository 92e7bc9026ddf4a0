/*
 * Binds a list of ChatInfoBean messages to four row layouts. getItemViewType gives each message a
 * type, and getView inflates the layout for that type on first use or takes the ChatViewHolder
 * from a recycled row's tag, then fills it. Text in ordinary message rows goes through
 * buildLinkedText, so URL-like runs become colored clickable spans. Avatar taps reach onClick with
 * the message kept as the avatar's tag.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatAdapter extends BaseAdapter implements View.OnClickListener {

    ArrayList<ChatInfoBean> items;
    /**
     * The signed-in user's lawyer code, read once in the constructor; a message whose sender code
     * matches it, ignoring case, uses the right-hand layout.
     */
    String selfCode;
    Context context;
    int avatarSize;

    public ChatAdapter(final Context context, final ArrayList<ChatInfoBean> items) {
        this.context = context;
        this.items = items;
        this.selfCode = AccountManager.getInstance().getAccount().getUser().getLawyerCode();
        avatarSize = DisplayUtils.dpToPx(this.context, 50.0);
    }

    public SpannableStringBuilder buildLinkedText(final String text) {
        Pattern pattern = Pattern.compile("(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*");
        Matcher matcher = pattern.matcher(text);
        List<LinkRange> list = new ArrayList<LinkRange>();
        // 循环获取文本中的链接信息
        while (matcher.find()) {
            String linkUrl = matcher.group(0);
            if (!StringUtils.isBlank(linkUrl)) {
                list.add(new LinkRange(matcher.start(), matcher.end(), linkUrl));
            }
        }
        // All three spans cover each matched range; EXCLUSIVE_INCLUSIVE makes text inserted at a
        // range's end join it, while text inserted at its start does not.
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        for(int i=0; i < list.size(); i++){
            // 设置可点击文本的超级链接
            // 设置可点击文本的颜色
            // 设置不带下划线
            LinkSpan span = new LinkSpan(context, list.get(i).getUrl());
            NoUnderlineSpan noUnderline = new NoUnderlineSpan();
            style.setSpan(span, list.get(i).getStart(),
                    list.get(i).getEnd(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#5f92de")), list.get(i).getStart(), list.get(i).getEnd(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(noUnderline, list.get(i).getStart(),
                    list.get(i).getEnd(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Message type "3" maps to 2 and any type beginning with "4" maps to 3; a blank or other type
     * falls through to the sender check, giving 1 for own messages and 0 otherwise. Every result
     * must stay below getViewTypeCount, since the list keeps recycled rows per type.
     */
    @Override
    public int getItemViewType(int position) {

        ChatInfoBean info = (ChatInfoBean) getItem(position);
        if (!StringUtils.isBlank(info.getMsgType())) {
            if (info.getMsgType().equalsIgnoreCase("3")) {
                return 2;
            }else if (info.getMsgType().startsWith("4")) {
                return 3;
            }
        }

        boolean isSelf = info.getSenderCode().equalsIgnoreCase(selfCode);
        return isSelf ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {

        ChatViewHolder holder = null;
        int type = getItemViewType(position);
        // A recycled convertView comes from rows of the same type, so the holder read from its tag
        // matches this position's layout.
        if (convertView == null) {
            if (type == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_left, root, false);
                holder = new ChatViewHolder(this, convertView);
            } else if (type == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_right, root, false);
                holder = new ChatViewHolder(this, convertView);
            } else if (type == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_mind, root, false);
                holder = new ChatViewHolder(this, convertView);
            } else if (type == 3) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_mind_hint, root, false);
                holder = new ChatViewHolder(this, convertView);
            }
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }

        ChatInfoBean info = (ChatInfoBean) getItem(position);
        if (type == 1 || type == 0) {
            // The listener and tag are set on every bind because the avatar view is reused for
            // other messages.
            holder.userIconView.setOnClickListener(this);
            holder.userIconView.setTag(info);
            Picasso.with(context).load(StringUtils.buildThumbnailUrl(info.getSenderHead(), avatarSize, avatarSize)).resize(avatarSize, avatarSize).placeholder(R.mipmap.def_user_icon).into(holder.userIconView);
            holder.contentView.setText(buildLinkedText(info.getContent()));
        } else if(type == 2){
            // For type 2 the content is an amount, shown as the yuan sign, the content and the
            // yuan label; e.g. content 50 gives ￥50 followed by that label.
            holder.contentView.setText(String.format(context.getString(R.string.mind_hint), info.getSenderName()));
            holder.mindView.setText("￥" + info.getContent() + context.getString(R.string.yuan));

        } else if (type == 3) {
            holder.contentView.setText(info.getContent());
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public void onClick(View view) {
        ChatInfoBean info = (ChatInfoBean) view.getTag();
        // Only senders whose code starts with A, in either case, open a page with that lawyer's
        // info and share setup and add a stat entry; taps on other avatars do nothing.
        if (info.getSenderCode().substring(0, 1).equalsIgnoreCase("A")) {
            ShareBean shareBean = ShareLinks.createTagShareBean(info.getSenderName(), info.getSenderCode());
            shareBean.setF("22_0_0_0_4");
            WebViewActivity.startWithShare(context, info.getSenderName() + context.getString(R.string.lawyer), ShareLinks.getLawyerInfoLink(info.getSenderCode()), shareBean, false);
            StatLogger.getInstance().addLog("1003", "21_0_0_7_0");
        }
    }

    /**
     * Turns the underline off for its range.
     */
    public class NoUnderlineSpan extends UnderlineSpan {

        @Override
        public void updateDrawState(TextPaint ds){
            ds.setUnderlineText(false);
        }
    }

}
