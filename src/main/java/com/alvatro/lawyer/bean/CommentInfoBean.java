/*
 * Holds one read-only comment on a case, with the writer's name and head and a text flag that is
 * read as a boolean.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

/**
 * 评论
 */
public class CommentInfoBean {
	String caseId;
	String content;
	String createDateView;
	String isJoinLawyer;
	String lawyerCode;
	String userHead;
	String userName;

	public String getCaseId() {
		return caseId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateDateView() {
		return createDateView;
	}

	public String getLawyerCode() {
		return lawyerCode;
	}

	public String getUserHead() {
		return userHead;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isJoinLawyer() {
		// Only the exact string "1" gives true; blank, "0" or " 1" give false.
		return !StringUtils.isBlank(isJoinLawyer) && isJoinLawyer.equals("1");
	}
}
