/*
 * Carries a serializable order summary: type, code, problem text, business code and a total count.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;

public class NotificationOrderBean implements Serializable{
	String orderType;
	String orderCode;
	String problemDesc;
	String businessCode;
	int totalCount;
	public String getBusinessCode() {
		return businessCode;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public String getOrderType() {
		// A type is reported only when an order code exists. A blank code gives "" even if
		// orderType is set.
		return StringUtils.isBlank(orderCode)?"":orderType;
	}
	public String getProblemDesc() {
		return problemDesc;
	}
	public int getTotalCount() {
		return totalCount;
	}
	
}
