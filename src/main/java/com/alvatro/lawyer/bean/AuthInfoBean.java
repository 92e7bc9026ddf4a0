/*
 * Holds a lawyer's certification record: certificate number and image, region, firm, real name,
 * the review state and a list of specialty items. The two state getters turn their stored text
 * into ints. The head getter replaces null with an empty string, and the specialty getter creates
 * its list on first use. Head, region, status and authcId have getters but no setters here.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthInfoBean {
	String	certificateNumber;
	String	certificateImageView;
	String	head;
	String	regionCode;
	String	regionCodeDesc;
	String lawFirm;
	String	realName;
	String	status;
	String	auditingOpinion;
	String	auditingStatus;
	String	authenticationId;
	String	authcId;

	List<ProfessionItem> specialtyList;

	/**
	 * 审核意见
	 */
	public String getAuditingOpinion() {
		return auditingOpinion;
	}

	/**
	 * 审核状态，为空时返回 0
	 */
	public int getAuditingStatus() {
		// Blank text gives 0. Any other text goes to Integer.parseInt as it stands, and parseInt
		// does not trim, so "2" gives 2 while " 2" or "x" throws NumberFormatException.
		return StringUtils.isBlank(auditingStatus) ? 0 : Integer.parseInt(auditingStatus);
	}

	public String getAuthcId() {
		return authcId;
	}

	/**
	 * 认证ID
	 */
	public String getAuthenticationId() {
		return authenticationId;
	}

	/**
	 * Reads certificateImageView, and setCertificateImage writes that same field, so the property
	 * name differs from the field name.
	 */
	public String getCertificateImage() {
		return certificateImageView;
	}

	/**
	 * 证件证号
	 */
	public String getCertificateNumber() {
		return certificateNumber;
	}

	/**
	 * 头像，为空时返回空字符串
	 */
	public String getHead() {
		return head == null ? "" : head;
	}

	/**
	 * 事务所
	 */
	public String getLawFirm() {
		return lawFirm;
	}

	/**
	 * 真实姓名
	 */
	public String getRealName() {
		return realName;
	}

	/**
	 * 地区编码
	 */
	public String getRegionCode() {
		return regionCode;
	}

	/**
	 * 地区名字
	 */
	public String getRegionCodeDesc() {
		return regionCodeDesc;
	}

	/**
	 * 专业擅长领域，为空时创建空列表
	 */
	public List<ProfessionItem> getSpecialtyList() {
		// The new list is stored back in the field, so later calls return the same instance and
		// items a caller adds stay in this bean. After setSpecialtyList(null), the next call
		// creates a fresh empty list.
		if (specialtyList == null) {
			specialtyList = new ArrayList<ProfessionItem>();
		}
		return specialtyList;
	}

	/**
	 * 状态，为空时返回 0
	 */
	public int getStatus() {
		// Same rule as getAuditingStatus: blank gives 0 and other text is parsed untrimmed.
		return StringUtils.isBlank(status) ? 0 : Integer.parseInt(status);
	}

	public void setAuditingOpinion(String auditingOpinion) {
		this.auditingOpinion = auditingOpinion;
	}

	public void setAuthenticationId(String authenticationId) {
		this.authenticationId = authenticationId;
	}

	public void setCertificateImage(String certificateImage) {
		this.certificateImageView = certificateImage;
	}

	public void setCertificateNumber(String certificateNumber) {
		this.certificateNumber = certificateNumber;
	}

	public void setLawFirm(String lawFirm) {
		this.lawFirm = lawFirm;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSpecialtyList(List<ProfessionItem> specialtyList) {
		this.specialtyList = specialtyList;
	}
}
