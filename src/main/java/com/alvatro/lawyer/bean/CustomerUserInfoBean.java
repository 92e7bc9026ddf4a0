/*
 * Read-only profile of a customer user: contact details, names, head image, sex, user code, region
 * code and a nested CityBean for the city. Each getter returns the stored value, null included.
 */
package com.alvatro.lawyer.bean;

import java.io.Serializable;

public class CustomerUserInfoBean implements Serializable {
	String				address;			// 地址
	CityBean	city;
	String				email;
	String				headImageView;
	String				nickName;
	String				realName;
	String				regionCode;
	String				sex;
	String				userCode;

	public String getAddress() {
		return address;
	}

	public CityBean getCity() {
		return city;
	}

	public String getEmail() {
		return email;
	}

	public String getHeadImageView() {
		return headImageView;
	}

	public String getNickName() {
		return nickName;
	}

	public String getRealName() {
		return realName;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String getSex() {
		return sex;
	}

	public String getUserCode() {
		return userCode;
	}
}
