/*
 * Describes one invitation between two lawyers: the sender's and receiver's code, name, head and
 * city, a note, a date, ids, an int invite type and a text result state. Every field has both a
 * getter and a setter, so an item can be built locally field by field. The result state is turned
 * into an int only when it is read.
 */
package com.alvatro.lawyer.bean;

import java.io.Serializable;

public class InviteMsgItemBean implements Serializable {
	String	applyNote;
	String	createDate;
	String	fromLawyerCity;
	String	fromLawyerCode;
	String	fromLawyerHead;
	String	fromLawyerName;
	String	inviteId;
	/**
	 * Stored directly as an int, unlike resultState, which is text parsed on each read.
	 */
	int inviteType;
	String	resultState;				// 处理结果
	String	toLawyerCity;
	String	toLawyerCode;
	String	toLawyerHead;
	String	toLawyerName;
	String	verifyId;

	public String getApplyNote() {
		return applyNote;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getFromLawyerCity() {
		return fromLawyerCity;
	}

	public String getFromLawyerCode() {
		return fromLawyerCode;
	}

	public String getFromLawyerHead() {
		return fromLawyerHead;
	}

	public String getFromLawyerName() {
		return fromLawyerName;
	}

	public String getInviteId() {
		return inviteId;
	}

	public int getInviteType() {
		return inviteType;
	}

	/**
	 * 处理结果
	 */
	public int getResultState() {
		// Integer.parseInt throws NumberFormatException for non-numeric text.
		// As in AuthInfoBean, absent or empty text falls back to 0.
		if (resultState == null || resultState.trim().length() == 0) {
			return 0;
		}
		// Surrounding spaces are removed before parsing, unlike in AuthInfoBean's state getters.
		// So " 2 " gives 2 and "   " gives 0 through the check above, while "2a" still throws.
		return Integer.parseInt(resultState.trim());
	}

	public String getToLawyerCity() {
		return toLawyerCity;
	}

	public String getToLawyerCode() {
		return toLawyerCode;
	}

	public String getToLawyerHead() {
		return toLawyerHead;
	}

	public String getToLawyerName() {
		return toLawyerName;
	}

	public String getVerifyId() {
		return verifyId;
	}

	public void setApplyNote(String applyNote) {
		this.applyNote = applyNote;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setFromLawyerCity(String fromLawyerCity) {
		this.fromLawyerCity = fromLawyerCity;
	}

	public void setFromLawyerCode(String fromLawyerCode) {
		this.fromLawyerCode = fromLawyerCode;
	}

	public void setFromLawyerHead(String fromLawyerHead) {
		this.fromLawyerHead = fromLawyerHead;
	}

	public void setFromLawyerName(String fromLawyerName) {
		this.fromLawyerName = fromLawyerName;
	}

	public void setInviteId(String inviteId) {
		this.inviteId = inviteId;
	}

	public void setInviteType(int inviteType) {
		this.inviteType = inviteType;
	}

	public void setResultState(String resultState) {
		// The text is stored untrimmed; trimming happens only in getResultState.
		this.resultState = resultState;
	}

	public void setToLawyerCity(String toLawyerCity) {
		this.toLawyerCity = toLawyerCity;
	}

	public void setToLawyerCode(String toLawyerCode) {
		this.toLawyerCode = toLawyerCode;
	}

	public void setToLawyerHead(String toLawyerHead) {
		this.toLawyerHead = toLawyerHead;
	}

	public void setToLawyerName(String toLawyerName) {
		this.toLawyerName = toLawyerName;
	}

	public void setVerifyId(String verifyId) {
		this.verifyId = verifyId;
	}

}
