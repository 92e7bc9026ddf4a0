/*
 * One page of comments: extends ListBean with a contents list of CommentInfoBean.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

/**
 * 评论
 */
public class CommentBean extends ListBean {
	List<CommentInfoBean> contents;

	public List<CommentInfoBean> getContents() {
		return contents;
	}
}
