/*
 * One row of an order list, implementing both Parcelable and Serializable. The Parcel constructor
 * and writeToParcel share one field order, with isEvaluate placed between consultContent and
 * consultId and userPhone last. A new field must go in at the same position on both sides. Getters
 * reshape three values: a blank status becomes 20, a blank city becomes "", and isEvaluate becomes
 * a boolean. Most fields have setters. boughtTalkTime, isEvaluate and userPhone have none and keep
 * whatever value the object was built with.
 */
package com.alvatro.lawyer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;

public class OrderItemBean implements Parcelable,Serializable{
	String orderCode;
	String orderType;
	String status;
	String createDate;
	String businessCode;
	String businessName;
	String consultContent;
	String consultId;
	String userCode;
	String userName;
	String userHead;
	String userCity;
	int boughtTalkTime;
	int newMsgCount;
	String isEvaluate;
	String userPhone;
	
	/**
	 * Must mirror writeToParcel field for field: thirteen strings, then boughtTalkTime and
	 * newMsgCount as ints, then userPhone as a string.
	 */
	protected OrderItemBean(Parcel in) {
		orderCode = in.readString();
		orderType = in.readString();
		status = in.readString();
		createDate = in.readString();
		businessCode = in.readString();
		businessName = in.readString();
		consultContent = in.readString();
		isEvaluate = in.readString();
		consultId = in.readString();
		userCode = in.readString();
		userName = in.readString();
		userHead = in.readString();
		userCity = in.readString();
		boughtTalkTime = in.readInt();
		newMsgCount = in.readInt();
		userPhone = in.readString();
	}
	
	public int getBoughtTalkTime() {
		return boughtTalkTime;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getConsultContent() {
		return consultContent;
	}

	public String getConsultId() {
		return consultId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getNewMsgCount() {
		return newMsgCount;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderType() {
		return orderType;
	}

	public int getStatus() {
		// A blank status gives 20, while the detail beans give 0. For example, null gives 20 and
		// "5" gives 5. Non-numeric text set through setStatus throws NumberFormatException here.
		return StringUtils.isBlank(status)?20:Integer.parseInt(status);
	}

	public String getUserCity() {
		// Any city that StringUtils.isBlank accepts is returned as "". Other values are returned
		// unchanged.
		return StringUtils.isBlank(userCity) ? "" : userCity;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserHead() {
		return userHead;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isEvaluate() {
		// Only the exact string "1" counts as evaluated. null, "0" and any other text give false.
		// Calling equals on the literal means a null field cannot throw.
		return "1".equals(isEvaluate);
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setConsultContent(String consultContent) {
		this.consultContent = consultContent;
	}

	public void setConsultId(String consultId) {
		this.consultId = consultId;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserHead(String userHead) {
		this.userHead = userHead;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(orderCode);
		out.writeString(orderType);
		out.writeString(status);
		out.writeString(createDate);
		out.writeString(businessCode);
		out.writeString(businessName);
		out.writeString(consultContent);
		out.writeString(isEvaluate);
		out.writeString(consultId);
		out.writeString(userCode);
		out.writeString(userName);
		out.writeString(userHead);
		out.writeString(userCity);
		out.writeInt(boughtTalkTime);
		out.writeInt(newMsgCount);
		out.writeString(userPhone);
	}
	
	/**
	 * Android uses this creator to rebuild rows and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<OrderItemBean> CREATOR = new Parcelable.Creator<OrderItemBean>() {
		
		@Override
		public OrderItemBean createFromParcel(Parcel source) {
			return new OrderItemBean(source);
		}

		@Override
		public OrderItemBean[] newArray(int size) {
			return new OrderItemBean[size];
		}
		
	};

}
