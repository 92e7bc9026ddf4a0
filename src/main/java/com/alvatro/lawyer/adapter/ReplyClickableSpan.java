/*
 * Makes the "@name" part of a reply comment clickable. A tap opens the replied-to lawyer's page in
 * a web view, with share data built from that name and lawyer code. The span draws in the blue
 * selector color with no underline.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.LawyerNoteCommentItemBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.request.ShareLinks;

class ReplyClickableSpan extends ClickableSpan {
    Context context;
    LawyerNoteCommentItemBean comment;

    ReplyClickableSpan(Context context, LawyerNoteCommentItemBean comment) {
        this.comment = comment;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        ShareBean shareBean = ShareLinks.createTagShareBean(comment.getToAccountName(), comment.getToLawyerCode());
        shareBean.setF("22_0_0_0_4");
        WebViewActivity.startWithShare(context, comment.getToAccountName(), ShareLinks.getLawyerInfoLink(comment.getToLawyerCode()), shareBean, false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Calls super first so the default link styling applies, then overrides the underline and
        // the color.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(context.getResources().getColor(R.color.blue_selector_color));
    }
}
