/*
 * One page of lawyer follow links, adding the item list to what ListBean holds.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

public class LawyerFriendBean extends ListBean{
	List<LawyerFriendItemBean> contents;

	
	public List<LawyerFriendItemBean> getContents() {
		return contents;
	}
	
	
}
