/*
 * One page of invitation messages: extends ListBean with a contents list of InviteMsgItemBean.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

/**
 * 邀请消息
 */
public class InviteMsgBean extends ListBean {
	List<InviteMsgItemBean> contents;

	public List<InviteMsgItemBean> getContents() {
		return contents;
	}
}
