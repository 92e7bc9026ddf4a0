/*
 * Carries one chat message: its business code and type, message type, content, date, and the
 * sender's and receiver's code, name and head. Every field has a getter, and every field except
 * businessType has a setter, so a message can be built locally as well as read.
 */
package com.alvatro.lawyer.bean;

import java.io.Serializable;

public class ChatInfoBean implements Serializable {
	String	businessCode;		// 业务编码
	String	businessType;		// 业务类型
	String	chatLogId;
	String	content;
	String	createDate;
	String	msgType;			// 消息类型
	String	receiverCode;		// 接收者编码
	String	receiverHead;
	String	receiverName;
	String	senderCode;
	String	senderHead;
	String	senderName;

	public String getBusinessCode() {
		return businessCode;
	}

	public String getBusinessType() {
		// This getter and the two head getters return an empty string for null, so callers can use
		// the text directly; the other getters pass null through.
		return businessType == null ? "" : businessType;
	}

	public String getChatLogId() {
		return chatLogId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getReceiverCode() {
		return receiverCode;
	}

	public String getReceiverHead() {
		return receiverHead == null ? "" : receiverHead;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getSenderCode() {
		return senderCode;
	}

	public String getSenderHead() {
		return senderHead == null ? "" : senderHead;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public void setChatLogId(String chatLogId) {
		this.chatLogId = chatLogId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setReceiverCode(String receiverCode) {
		this.receiverCode = receiverCode;
	}

	public void setReceiverHead(String receiverHead) {
		this.receiverHead = receiverHead;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setSenderCode(String senderCode) {
		this.senderCode = senderCode;
	}

	public void setSenderHead(String senderHead) {
		// A null passed here is stored as is, and getSenderHead then reads it back as an empty
		// string.
		this.senderHead = senderHead;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
}
