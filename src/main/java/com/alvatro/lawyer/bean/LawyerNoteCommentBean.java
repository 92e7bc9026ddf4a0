/*
 * One page of comments on a note, adding the item list to what ListBean holds.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

public class LawyerNoteCommentBean extends ListBean{

	
	List<LawyerNoteCommentItemBean> contents;
	
	public List<LawyerNoteCommentItemBean> getContents() {
		return contents;
	}
	
}
