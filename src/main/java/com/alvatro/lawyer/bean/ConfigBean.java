/*
 * Holds app configuration: descriptions, app and city-code versions, a server URL, update and
 * withdrawal settings and a cache flag. The withdrawal limits are kept as text and parsed on each
 * read. The force-update flag is also kept as text and read as a boolean.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

public class ConfigBean {

	/** 活动收取的费用描述 */
	String	activityFeeDesc;

	/** app升级描述 */
	String	appUpdateDesc;

	/** app版本 */
	String	appVersion;

	/** C端服务器地址 */
	String	CServerUrl;

	/** 城市编码版本 */
	String	cityCodeVersion;

	String	inviteShareDesc;

	/** 见面拒绝原因列表 */
	String	meetRefuseReason;

	/** 强制升级 */
	String	mustUpdate;

	/** 提现规则 */
	String	withdrawDesc;

	/** 提现最大金额 */
	String	withdrawMax;

	/** 提现最小金额 */
	String	withdrawMin;
	boolean	isCache;

	public ConfigBean() {

	}

	public String getActivityFeeDesc() {
		return activityFeeDesc;
	}

	public String getAppUpdateDesc() {
		return appUpdateDesc;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getCServerUrl() {
		return CServerUrl;
	}

	public String getCityCodeVersion() {
		return cityCodeVersion;
	}

	public String getInviteShareDesc() {
		return inviteShareDesc;
	}

	public String getMeetRefuseReason() {
		return meetRefuseReason;
	}

	public String getWithdrawDesc() {
		return withdrawDesc;
	}

	public int getWithdrawMax() {
		// Parsed on every call with no blank check, so "500" gives 500 while null, empty or
		// non-numeric text throws NumberFormatException. getWithdrawMin behaves the same way.
		return Integer.parseInt(withdrawMax);
	}

	public int getWithdrawMin() {
		return Integer.parseInt(withdrawMin);
	}

	public boolean isCache() {
		return isCache;
	}

	/**
	 * 是否强制升级
	 */
	public boolean isMustUpdate() {
		// Case is ignored but spaces are not, so "1" gives true and " 1" gives false.
		return !StringUtils.isBlank(mustUpdate) && mustUpdate.equalsIgnoreCase("1");
	}

	public void setAppUpdateDesc(String appUpdateDesc) {
		this.appUpdateDesc = appUpdateDesc;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setCityCodeVersion(String cityCodeVersion) {
		this.cityCodeVersion = cityCodeVersion;
	}

	public void setIsCache(boolean isCache) {
		this.isCache = isCache;
	}
}
