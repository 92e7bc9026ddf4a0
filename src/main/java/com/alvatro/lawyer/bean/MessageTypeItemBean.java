/*
 * Holds one message category row: its category code, name and icon, newest content, count and read
 * flag. getMsgCategoryCode turns the stored string code into an int for callers. The setters let a
 * row be built or updated locally.
 */
package com.alvatro.lawyer.bean;

import java.io.Serializable;

public class MessageTypeItemBean implements Serializable
{
	
	String createDate, id, lawyerCode, msgCategoryCode, msgCategoryIcon, msgCategoryName
	, modifyDate, msgType, newestContent, isRead;
	
	int msgCount;
	
	public String getCreateDate() {
		return createDate;
	}
	public String getId() {
		return id;
	}
	public String getLawyerCode() {
		return lawyerCode;
	}
	
	public String getModifyDate() {
		return modifyDate;
	}
	public int getMsgCategoryCode() {
		// Parses the stored code, so "3" gives 3. A null, blank or non-numeric value such as "abc"
		// throws NumberFormatException, which is printed and turned into 0.
		try {
			return Integer.parseInt(msgCategoryCode);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return 0;
	}
	public String getMsgCategoryIcon() {
		return msgCategoryIcon;
	}
	public String getMsgCategoryName() {
		return msgCategoryName;
	}
	
	public int getMsgCount() {
		return msgCount;
	}
	
	public String getMsgType() {
		return msgType;
	}
	public String getNewestContent() {
		return newestContent;
	}
	public boolean isRead() {
		// Unlike MessageInfoItemBean, null here means unread. Only a non-null value other than "0"
		// counts as read.
		return isRead != null && !isRead.equalsIgnoreCase("0");
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
	
	/**
	 * @param lawyerCode the lawyerCode to set
	 */
	public void setLawyerCode(String lawyerCode) {
		this.lawyerCode = lawyerCode;
	}
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}
	public void setMsgCategoryCode(String msgCategoryCode) {
		this.msgCategoryCode = msgCategoryCode;
	}
	/**
	 * @param msgCategoryIcon the msgCategoryIcon to set
	 */
	public void setMsgCategoryIcon(String msgCategoryIcon) {
		this.msgCategoryIcon = msgCategoryIcon;
	}
	public void setMsgCategoryName(String msgCategoryName) {
		this.msgCategoryName = msgCategoryName;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public void setNewestContent(String newestContent) {
		this.newestContent = newestContent;
	}
}
