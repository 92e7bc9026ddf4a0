package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.request.ShareLinks;

import java.io.Serializable;

/**
 * What a share sends: title, content, html (the shared link), bitmapUrl (the picture), f (the
 * stat code logged on share) and tag (the shared news or case id).
 */
public class ShareBean implements Serializable {
	/**
	 * The text ShareLinks.createTagShareBean gives every lawyer-page share.
	 */
	private static final String	LAWYER_SHARE_CONTENT	= "360度标签化律师画像，比律师自己还懂律师，让律师选择和评价不再困难。";

	String	title;
	String	content;
	String	html;
	String	bitmapUrl;
	String	f;
	String	tag;

	/**
	 * The logged-in lawyer's own page. Needs a logged-in account with a user.
	 */
	public static ShareBean create() {
		AUserInfo user = AccountManager.getInstance().getAccount().getUser();
		return ShareLinks.createShareBean(user.getRealName(), LAWYER_SHARE_CONTENT, user.getLawyerCode(), user.getHeadImage());
	}

	/**
	 * The given lawyer's page.
	 */
	public static ShareBean create(LawyerBean lawyer) {
		return ShareLinks.createShareBean(lawyer.getRealName(), LAWYER_SHARE_CONTENT, lawyer.getLawyerCode(), lawyer.getHeadImageView());
	}

	public String getBitmapUrl() {
		return bitmapUrl;
	}

	public String getContent() {
		return content;
	}

	public String getF() {
		return f;
	}

	public String getHtml() {
		return html;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public void setBitmapUrl(String bitmapUrl) {
		this.bitmapUrl = bitmapUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setF(String f) {
		this.f = f;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
