/*
 * Links a follower record to its user details, with a display date and remarks. Remarks is the
 * only field with a setter, so it is the only one that can be edited locally.
 */
package com.alvatro.lawyer.bean;

import java.io.Serializable;

/**
 * 客户信息
 */
public class CustomerInfoBean implements Serializable {
	String createDateView;					// 日期
	String fansId;
	String remarks;
	CustomerUserInfoBean user;

	public String getCreateDateView() {
		return createDateView;
	}

	public String getFansId() {
		return fansId;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public CustomerUserInfoBean getUser() {
		return user;
	}
}
