/*
 * Holds one news entry's title, source, counts, display date, text and image list, and passes it
 * between Android components as a Parcel. The Parcel constructor and writeToParcel handle the same
 * eight fields in the same order. newsImages is not among them, so an entry rebuilt from a Parcel
 * returns null from getNewsImages. getNewsHtml builds the detail page URL from the configured
 * server address and the news id, and adds the lawyer code and account id only when the current
 * account is an approved lawyer.
 */
package com.alvatro.lawyer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.common.LawyerApplication;

import java.util.List;

public class NewsItemBean implements Parcelable{
	String newsId;
	String newsTitle;
	String newsSource;
	int browseCount;
	int shareCount;
	int commentCount;
	String createDateView;
	
	List<NewsItemImageBean> newsImages;
	
	String newsText;
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them. Changing the order on one side
	 * only would put values into the wrong fields.
	 */
	protected NewsItemBean(Parcel in) {
		newsId = in.readString();
		newsTitle = in.readString();
		newsSource = in.readString();
		browseCount = in.readInt();
		shareCount = in.readInt();
		commentCount = in.readInt();
		createDateView = in.readString();
		newsText = in.readString();
	}

	public int getBrowseCount() {
		return browseCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getCreateDateView() {
		return createDateView;
	}

	public String getNewsHtml(){
		String lawyerCode = "";
		String accountId = "";
		// For any other account both values stay empty. For example, newsId "7" then gives
		// ".../news/findNewsDetails?newsId=7&lawyerCode=&accountId=".
		if(AccountManager.getInstance().isLawyerApproved()){
			lawyerCode = AccountManager.getInstance().getAccount().getUser().getLawyerCode();
			accountId = AccountManager.getInstance().getAccount().getAccountId();
		}
		String result = LawyerApplication.getConfigServerUrl()+"/news/findNewsDetails?newsId="+newsId+"&lawyerCode="+lawyerCode+"&accountId="+accountId;
		return result;
	}

	public String getNewsId() {
		return newsId;
	}

	public List<NewsItemImageBean> getNewsImages() {
		return newsImages;
	}

	public String getNewsSource() {
		return newsSource;
	}
	
	public String getNewsText() {
		return newsText;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public int getShareCount() {
		return shareCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(newsId);
		out.writeString(newsTitle);
		out.writeString(newsSource);
		out.writeInt(browseCount);
		out.writeInt(shareCount);
		out.writeInt(commentCount);
		out.writeString(createDateView);
		out.writeString(newsText);
	}
	
	/**
	 * Android uses this creator to rebuild entries and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<NewsItemBean> CREATOR = new Parcelable.Creator<NewsItemBean>() {
		
		@Override
		public NewsItemBean createFromParcel(Parcel source) {
			return new NewsItemBean(source);
		}

		@Override
		public NewsItemBean[] newArray(int size) {
			return new NewsItemBean[size];
		}
		
	};

}
