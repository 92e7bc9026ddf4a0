/*
 * Details of one meeting order: status and its description, user, lawyer, business, refusal
 * reason, prices, hours, amounts, meeting times and a user remark, all held as text. The class is
 * serializable along with its operation records and evaluation. Every field has a getter, and
 * every field except refuseReason and evaluateVo has a setter. An instance can therefore be filled
 * or patched one field at a time.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class OrderMeetInfoBean implements Serializable{
	String orderCode;
	String createDate;
	/**
	 * Stored as text. setStatus accepts any string, and parsing happens only when getStatus is
	 * called.
	 */
	String status;
	String statusDesc;
	
	String userCode;
	String userName;
	String userPhone;
	String userHead;
	
	String lawyerCode;
	String businessCode;
	String businessName;
	
	String refuseReason;
	
	/**
	 * These values are stored and returned as strings. Nothing in this class parses them or does
	 * arithmetic with them.
	 */
	String unitPriceStr;
	String boughtHoursStr;
	String realPaidAmountStr;
	String totalAmountStr;
	String meetTimes;
	
	String userRemark;
	
	/**
	 * Defaults to false. It is read through isCanConfirm and written through setCanConfirm.
	 */
	boolean canConfirm;
	
	List<OperateRecordBean> operateRecords;
	
	/**
	 * Has no setter. It is read through getEvaluateVo and holds whatever value the object was
	 * populated with.
	 */
	OrderEvaluate evaluateVo;

	public String getBoughtHoursStr() {
		return boughtHoursStr;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public OrderEvaluate getEvaluateVo() {
		return evaluateVo;
	}

	public String getLawyerCode() {
		return lawyerCode;
	}

	/**
	 * The getter name differs from the field refuseReason. There is no setter, so the value comes
	 * only from how the object was populated.
	 */
	public String getMeetRefuseReason() {
		return refuseReason;
	}

	public String getMeetTimes() {
		return meetTimes;
	}

	public List<OperateRecordBean> getOperateRecords() {
		return operateRecords;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getRealPaidAmountStr() {
		return realPaidAmountStr;
	}

	public int getStatus() {
		// A blank status gives 0. Otherwise the text is parsed, so "2" gives 2. A non-numeric
		// string passed to setStatus fails only here, with NumberFormatException.
		return StringUtils.isBlank(status)?0:Integer.parseInt(status);
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public String getTotalAmountStr() {
		return totalAmountStr;
	}

	public String getUnitPriceStr() {
		return unitPriceStr;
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

	public String getUserRemark() {
		return userRemark;
	}

	public boolean isCanConfirm() {
		return canConfirm;
	}

	public void setBoughtHoursStr(String boughtHoursStr) {
		this.boughtHoursStr = boughtHoursStr;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setCanConfirm(boolean canConfirm) {
		this.canConfirm = canConfirm;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setLawyerCode(String lawyerCode) {
		this.lawyerCode = lawyerCode;
	}

	public void setMeetTimes(String meetTimes) {
		this.meetTimes = meetTimes;
	}

	public void setOperateRecords(List<OperateRecordBean> operateRecords) {
		this.operateRecords = operateRecords;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setRealPaidAmountStr(String realPaidAmountStr) {
		this.realPaidAmountStr = realPaidAmountStr;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public void setTotalAmountStr(String totalAmountStr) {
		this.totalAmountStr = totalAmountStr;
	}

	public void setUnitPriceStr(String unitPriceStr) {
		this.unitPriceStr = unitPriceStr;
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

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserRemark(String userRemark) {
		this.userRemark = userRemark;
	}
}
