package com.alvatro.lawyer.bean;

import java.util.List;

/**
 * One page of messages; paging fields come from ListBean, and contents stays null until filled.
 */
public class MessageInfoBean extends ListBean
{
	public List<MessageInfoItemBean> getContents() {
		return contents;
	}

	List<MessageInfoItemBean> contents;
	
}
