/*
 * One page of lawyer profiles, adding the item list to what ListBean holds.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

public class LawyerListBean  extends ListBean{
	List<LawyerBean> contents;

	
	public List<LawyerBean> getContents() {
		return contents;
	}
	
	
}
