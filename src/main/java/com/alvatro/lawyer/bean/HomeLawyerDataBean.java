/*
 * Collects the counters for a lawyer's home screen: orders by kind, unread messages and a news
 * flag. Only the my-order message, online and phone counts have setters, so those three alone can
 * be changed after loading.
 */
package com.alvatro.lawyer.bean;

public class HomeLawyerDataBean {
	/**
	 * Has no setter and is read through isHasNewNews.
	 */
	boolean	hasNewNews;

	/** 见面数量 */
	int							meetOrderCount;

	/** 我的预约未读消息数 */
	int							myOrderNewMsgCount;

	/** 我的竞标订单回复消息条数 */
	int							myTenderOrderNewMsgCount;

	/** 未读消息数 */
	int							newMessageCount;

	/** 在线法律付数量 */
	int							onlineOrderCount;

	/** 电话订单数量 */
	int							phoneOrderCount;

	/** 竞标订单数量 */
	int							tenderOrderCount;

	public int getMeetOrderCount() {
		return meetOrderCount;
	}

	public int getMyOrderNewMsgCount() {
		return myOrderNewMsgCount;
	}

	public int getMyTenderOrderNewMsgCount() {
		return myTenderOrderNewMsgCount;
	}

	/**
	 * Returns the newMessageCount field under a getter name that differs from the field name.
	 */
	public int getNewMessageCountHint() {
		return newMessageCount;
	}

	/**
	 * 在线法律付
	 */
	public int getOnlineOrderCount() {
		return onlineOrderCount;
	}

	/**
	 * 预约电话
	 */
	public int getPhoneOrderCount() {
		return phoneOrderCount;
	}

	public int getTenderOrderCount() {
		return tenderOrderCount;
	}

	public boolean isHasNewNews() {
		return hasNewNews;
	}

	public void setMyOrderNewMsgCount(int myOrderNewMsgCount) {
		this.myOrderNewMsgCount = myOrderNewMsgCount;
	}

	public void setOnlineOrderCount(int onlineOrderCount) {
		this.onlineOrderCount = onlineOrderCount;
	}

	public void setPhoneOrderCount(int phoneOrderCount) {
		this.phoneOrderCount = phoneOrderCount;
	}
}
