/*
 * One product-order row, implementing both Parcelable and Serializable. The Parcel constructor and
 * writeToParcel handle the same thirteen fields in the same order: twelve strings, then
 * newMsgCount as an int. Only status can be changed after creation, through setStatus, and
 * getStatus parses it on each call. isEvaluate is returned as raw text, unlike the boolean form in
 * OrderItemBean.
 */
package com.alvatro.lawyer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;

public class OrderProductItemBean implements Parcelable,Serializable{
	String orderCode;
	String lawyerCode;
	String productId;
	String productName;
	
	String userCode;
	String userName;
	String userPhone;
	String userHead;
	String userCity;
	String status;
	
	String createDate;
	String isEvaluate;

	int newMsgCount;
	
	/**
	 * Must match writeToParcel exactly. Moving any of the twelve string reads would put values
	 * into the wrong fields, and the int read must stay last.
	 */
	protected OrderProductItemBean(Parcel in) {
		orderCode = in.readString();
		lawyerCode = in.readString();
		productId = in.readString();
		productName = in.readString();
		userCode= in.readString();
		userName= in.readString();
		userPhone= in.readString();
		userHead= in.readString();
		userCity= in.readString();
		status= in.readString();
		createDate= in.readString();
		isEvaluate= in.readString();
		newMsgCount= in.readInt();
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getIsEvaluate() {
		return isEvaluate;
	}

	public String getLawyerCode() {
		return lawyerCode;
	}

	public int getNewMsgCount() {
		return newMsgCount;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * As in the other order beans, a blank status gives 0.
	 */
	public int getStatus() {
		// For example, "4" gives 4. Non-numeric text stored through setStatus throws
		// NumberFormatException here.
		return StringUtils.isBlank(status)?0:Integer.parseInt(status);
	}

	public String getUserCity() {
		return userCity;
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

	public String getUserPhone() {
		return userPhone;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(orderCode );
		out.writeString(lawyerCode);
		out.writeString(productId );
		out.writeString(productName );
		out.writeString(userCode );
		out.writeString(userName );
		out.writeString(userPhone );
		out.writeString(userHead );
		out.writeString(userCity );
		out.writeString(status );
		out.writeString(createDate );
		out.writeString(isEvaluate );
		out.writeInt(newMsgCount);
	}
	
	/**
	 * Android uses this creator to rebuild rows and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<OrderProductItemBean> CREATOR = new Parcelable.Creator<OrderProductItemBean>() {
		
		@Override
		public OrderProductItemBean createFromParcel(Parcel source) {
			return new OrderProductItemBean(source);
		}

		@Override
		public OrderProductItemBean[] newArray(int size) {
			return new OrderProductItemBean[size];
		}
		
	};
}
