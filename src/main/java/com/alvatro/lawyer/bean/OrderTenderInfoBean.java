/*
 * Holds the full detail of one tender order: its codes, status, business type and description,
 * budget range, end date, bid count, payment, the client's contact data, images, and nested
 * records for this lawyer's bid, the evaluation and the operations done on the order. Fields are
 * read only through getters; none of them is set in this class.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 招标详情. Serializable, so every nested bean (ImageBean, BidRecordBean, OrderEvaluate,
 * OperateRecordBean) must be serializable too.
 */
public class OrderTenderInfoBean implements Serializable {
	String							orderCode;
	String							tenderCode;
	/**
	 * 20 招标中, 30, 50, 60 (compared in OrderInfoTenderFragment).
	 */
	int								status;
	String							businessName;
	String							problemDesc;
	/**
	 * budgetMin and budgetMax bound the client's budget range and are kept as doubles, like
	 * realPaidAmount.
	 */
	double							budgetMin;
	double							budgetMax;
	String							endDate;
	String							modifyDate;
	int								bidCount;
	/**
	 * "1" when this lawyer has bid.
	 */
	String							isBid;
	/**
	 * Index into R.array.tradType.
	 */
	int								isGuarantee;
	double							realPaidAmount;
	String							userCode;
	String							userName;
	String							userCity;
	String							userPhone;
	List<ImageBean>					images;
	BidRecordBean					myBidRecordVo;
	OrderEvaluate					evaluateVo;
	List<OperateRecordBean>			operateRecords;

	public int getBidCount() {
		return bidCount;
	}

	public double getBudgetMax() {
		return budgetMax;
	}

	public double getBudgetMin() {
		return budgetMin;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getEndDate() {
		return endDate;
	}

	public OrderEvaluate getEvaluateVo() {
		return evaluateVo;
	}

	public List<ImageBean> getImages() {
		return images;
	}

	public int getIsGuarantee() {
		return isGuarantee;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public BidRecordBean getMyBidRecordVo() {
		return myBidRecordVo;
	}

	public List<OperateRecordBean> getOperateRecords() {
		return operateRecords;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getProblemDesc() {
		return problemDesc;
	}

	public double getRealPaidAmount() {
		return realPaidAmount;
	}

	public int getStatus() {
		return status;
	}

	public String getTenderCode() {
		return tenderCode;
	}

	public String getUserCity() {
		return userCity;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	/**
	 * 值为 "1" 时返回 true
	 */
	public boolean isBid() {
		// A blank value gives false; otherwise surrounding spaces are trimmed first, so " 1 "
		// counts as bid while "0" or "2" does not.
		return !StringUtils.isBlank(isBid) && isBid.trim().equalsIgnoreCase("1");
	}
}
