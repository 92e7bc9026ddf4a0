/*
 * Holds one lawyer's bid on an order, with scheme text, images and a min and max quote. Every
 * field is read-only, and the bid flag is kept as text and read as a boolean.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class BidRecordBean implements Serializable {
	String							bidId;
	String							createDate;
	String							isBid;
	String							lawyerCode;
	String							lawyerScheme;
	String							orderCode;
	List<ImageBean>	images;
	double							quoteMax;
	double							quoteMin;

	public String getBidId() {
		return bidId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public List<ImageBean> getImages() {
		return images;
	}

	public String getLawyerCode() {
		return lawyerCode;
	}

	public String getLawyerScheme() {
		return lawyerScheme;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public double getQuoteMax() {
		return quoteMax;
	}

	public double getQuoteMin() {
		return quoteMin;
	}

	/**
	 * 值为 "1" 时返回 true
	 */
	public boolean isBid() {
		// The && stops before trim when isBlank returns true. Otherwise surrounding spaces are
		// dropped and case is ignored, so " 1 " gives true while "01" or "0" gives false.
		return !StringUtils.isBlank(isBid) && isBid.trim().equalsIgnoreCase("1");
	}
}
