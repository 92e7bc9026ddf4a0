/*
 * Full details of one consultation order: codes, both parties, dates, content, advice, talk times,
 * amount, evaluation and operation history. The class is read-only and serializable, and its
 * nested OrderEvaluate and OperateRecordBean types implement Serializable too. Most getters return
 * the stored field unchanged. status is kept as text and parsed on each call, and a null user head
 * is returned as an empty string.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class OrderInfoBean implements Serializable{
	String orderCode;
	String orderType;
	String status;
	String acceptDate;
	String createDate;
	String businessCode;
	String businessName;
	String consultContent;
	String consultId;
	String lawyerCode;
	String lawyerName;
	String userCode;
	String userName;
	String userPhone;
	String userHead;
	String userCity;
	
	String lawyerAdvice;	//律师建议
	String problemDesc;		//问题描述

	/**
	 * Read through getEvaluate, whose name differs from the field name.
	 */
	OrderEvaluate evaluateVo;
	
	int boughtTalkTime;
	int actualTalkTime;
	double totalAmount;
	List<OperateRecordBean> operateRecords;

	public String getAcceptDate() {
		return acceptDate;
	}

	public int getActualTalkTime() {
		return actualTalkTime;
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

	public OrderEvaluate getEvaluate() {
		return evaluateVo;
	}

	public String getLawyerAdvice() {
		return lawyerAdvice;
	}

	public String getLawyerCode() {
		return lawyerCode;
	}

	public String getLawyerName() {
		return lawyerName;
	}

	public List<OperateRecordBean> getOperateRecords() {
		return operateRecords;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getProblemDesc() {
		return problemDesc;
	}

	/**
	 * A blank status gives 0. Any other value goes through Integer.parseInt, so "3" gives 3 and
	 * non-numeric text throws NumberFormatException.
	 */
	public int getStatus() {
		return StringUtils.isBlank(status)?0:Integer.parseInt(status);
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public String getUserCity() {
		return userCity;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserHead() {
		// Only null is replaced with "". Any other value, including an empty string, passes
		// through unchanged.
		return userHead==null?"":userHead;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhone() {
		return userPhone;
	}
}
