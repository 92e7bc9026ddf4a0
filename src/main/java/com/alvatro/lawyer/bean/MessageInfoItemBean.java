/*
 * Holds one message entry with its sender, content, type and read state. Every field is kept as a
 * string except the count.
 */
package com.alvatro.lawyer.bean;

public class MessageInfoItemBean
{

String businessCode, code, lawyerCode, content, isRead,
 city, head, isAgree, msgType, modifyDate, name, remarks, verifyType;
int count;

public String getBusinessCode() {
	return businessCode;
}
public String getCity() {
	return city;
}
public String getCode() {
	return code;
}
public String getContent() {
	return content;
}
public String getHead() {
	return head;
}

public String getIsAgree() {
	return isAgree;
}
public String getIsRead() {
	return isRead;
}
public String getLawyerCode() {
	return lawyerCode;
}
public String getModifyDate() {
	return modifyDate;
}
/**
 * Exposes the count field under the name getMsgCount.
 */
public int getMsgCount() {
	return count;
}
public String getMsgType() {
	return msgType;
}
public String getName() {
	return name;
}
public String getRemarks() {
	return remarks;
}
public String getVerifyType() {
	return verifyType;
}
public boolean isRead() 
{
	// Only "0" means unread, so a null flag or any other value counts as read.
	return isRead==null||!isRead.equalsIgnoreCase("0");
}
public void setIsRead(String isRead) 
{
	this.isRead = isRead;
}
	

	
	
	
	
	
}
