/*
 * Details of one product order: both parties, product data, unit name, price and count, paid and
 * total amounts, evaluation and operation history. The class is serializable and read-only, with a
 * getter for each field and no setters. Three getters reshape values: status is parsed to an int,
 * productName falls back to the category when blank, and typicalUser is never returned as null.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class OrderProductInfoBean implements Serializable{
	String orderCode;
	String status;
	String acceptDate;
	String createDate;
	String lawyerCode;
	String lawyerName;
	String lawyerHead;
	String lawyerCity;
	String userCode;
	String userName;
	String userPhone;
	String userHead;
	String userCity;
	
	String userRemark;
	/**
	 * Returned as raw text by getIsEvaluate. Unlike OrderItemBean, this class does not turn it
	 * into a boolean.
	 */
	String isEvaluate;

	String productId;
	String productName;
	String productCategory;
	String unitName;
	double unitPrice;
	int productCount;
	
	
	/**
	 * 服务形式（自用）
	 */
	String typicalUser;
	/**
	 * 服务内容介绍（自用）
	 */
	String productContent;
	
	OrderEvaluate evaluateVo;
	/**
	 * 实际支付金额
	 */
	double realPaidAmount;
	/**
	 * 订单总金额
	 */
	double totalAmount;
	List<OperateRecordBean> operateRecords;
	public String getAcceptDate() {
		return acceptDate;
	}
	public String getCreateDate() {
		return createDate;
	}
	public OrderEvaluate getEvaluateVo() {
		return evaluateVo;
	}
	public String getIsEvaluate() {
		return isEvaluate;
	}
	public String getLawyerCity() {
		return lawyerCity;
	}
	public String getLawyerCode() {
		return lawyerCode;
	}
	public String getLawyerHead() {
		return lawyerHead;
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
	public String getProductCategory() {
		return productCategory;
	}
	public String getProductContent() {
		return productContent;
	}
	public int getProductCount() {
		return productCount;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		// A blank name falls back to the category. For example, name "" with category "Contract"
		// gives "Contract". When both are absent, the category's value is returned as it is, which
		// may be null.
		return StringUtils.isBlank(productName)?productCategory:productName;
	}
	public double getRealPaidAmount() {
		return realPaidAmount;
	}
	public int getStatus() {
		// A blank status gives 0. Otherwise it is parsed, so "6" gives 6 and non-numeric text
		// throws NumberFormatException.
		return StringUtils.isBlank(status)?0:Integer.parseInt(status);
	}
	public double getTotalAmount() {
		return totalAmount;
	}
	public String getTypicalUser() {
		// Only null is replaced with "". Other values are returned unchanged.
		return typicalUser==null?"" : typicalUser;
	}
	public String getUnitName() {
		return unitName;
	}
	public double getUnitPrice() {
		return unitPrice;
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
	public String getUserRemark() {
		return userRemark;
	}
	
	
}
