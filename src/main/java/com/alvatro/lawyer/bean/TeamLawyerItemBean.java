package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

/**
 * One team member; the member is the "to" side of the relation, named as in LawyerFriendItemBean.
 */
public class TeamLawyerItemBean {
	String	toLawyerCode;
	String	toLawyerName;
	String	toLawyerhead;
	String	remarks;
	String	toAuditingStatus;	// 2 为审核通过
	String	toIsJoinLawyer;		// 是否已加入

	public String getRemarks() {
		return remarks;
	}

	public String getToLawyerCode() {
		return toLawyerCode;
	}

	public String getToLawyerName() {
		return toLawyerName;
	}

	public String getToLawyerhead() {
		return toLawyerhead;
	}

	/**
	 * Only the exact string "1" counts as joined.
	 */
	public boolean isJoinLawyer() {
		if (StringUtils.isBlank(toIsJoinLawyer))
			return false;
		return toIsJoinLawyer.equals("1");
	}

	/**
	 * True only when toAuditingStatus is "2".
	 */
	public boolean isLawyer() {
		if (StringUtils.isBlank(toAuditingStatus))
			return false;
		return toAuditingStatus.equalsIgnoreCase("2");
	}
}
