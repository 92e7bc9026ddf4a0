/*
 * Holds one tender row and carries it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must keep the same order of all eleven fields, and isBid turns the
 * text flag into a boolean.
 */
package com.alvatro.lawyer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvatro.lawyer.util.StringUtils;

/**
 * One tender in the tender lists.
 */
public class TenderItemBean implements Parcelable {
	String	orderCode;
	String	businessName;
	int		budgetMin;
	int		budgetMax;
	String	endDate;
	int		newMsgCount;
	/**
	 * 20 招标中, 30 (compared in TenderAdapter).
	 */
	int		status;
	String	userCity;
	String	userHead;
	String	userName;
	/**
	 * "1" when this lawyer has bid.
	 */
	String	isBid;

	/**
	 * Reads fields in exactly the order writeToParcel writes them.
	 */
	protected TenderItemBean(Parcel in) {
		orderCode = in.readString();
		businessName = in.readString();
		budgetMin = in.readInt();
		budgetMax = in.readInt();
		endDate = in.readString();
		newMsgCount = in.readInt();
		status = in.readInt();
		userCity = in.readString();
		userHead = in.readString();
		userName = in.readString();
		isBid = in.readString();
	}

	/**
	 * Android finds CREATOR by name when it rebuilds instances from a Parcel, so it must stay
	 * public static final and keep this name.
	 */
	public static final Creator<TenderItemBean> CREATOR = new Creator<TenderItemBean>() {
		@Override
		public TenderItemBean createFromParcel(Parcel in) {
			return new TenderItemBean(in);
		}

		@Override
		public TenderItemBean[] newArray(int size) {
			return new TenderItemBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field must be written here and read in the Parcel constructor at the same
		// position. A mismatch shifts every later read onto the wrong field.
		dest.writeString(orderCode);
		dest.writeString(businessName);
		dest.writeInt(budgetMin);
		dest.writeInt(budgetMax);
		dest.writeString(endDate);
		dest.writeInt(newMsgCount);
		dest.writeInt(status);
		dest.writeString(userCity);
		dest.writeString(userHead);
		dest.writeString(userName);
		dest.writeString(isBid);
	}

	public int getBudgetMax() {
		return budgetMax;
	}

	public int getBudgetMin() {
		return budgetMin;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getNewMsgCount() {
		return newMsgCount;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public int getStatus() {
		return status;
	}

	public String getUserCity() {
		return userCity;
	}

	public String getUserHead() {
		return userHead;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * 值为 "1" 时返回 true
	 */
	public boolean isBid() {
		// A null or blank isBid returns false before trim runs. Surrounding spaces are ignored, so
		// " 1 " counts as bid, while "0" or "true" do not.
		return !StringUtils.isBlank(isBid) && isBid.trim().equalsIgnoreCase("1");
	}
}
