/*
 * One page of lawyer notes, adding the item list to what ListBean holds.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

public class LawyerNoteBean extends ListBean{

	
	List<LawyerNoteItemBean> contents;

	public List<LawyerNoteItemBean> getContents() {
		return contents;
	}
	
}
