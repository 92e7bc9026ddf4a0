/*
 * Describes one follow link between two lawyers, a "from" side and a "to" side, each with its own
 * code, name, head image, audit status and joined flag. The boolean methods decode each side's
 * string flags using the same rules.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.util.StringUtils;

public class LawyerFriendItemBean {

	String fromLawyerCode;
	String toLawyerCode;
	String fromLawyerName;
	String toLawyerName;
	String attentionId;
	String remarks;

	
	String type;
	String createDateView;
	String fromAuditingStatus,toAuditingStatus;//2 为审核通过
	String fromIsJoinLawyer, toIsJoinLawyer;//是否已加入
	String fromLawyerhead, toLawyerhead;
	
	
	
	/**
	 * True only when the from side's audit status is "2", and a blank or null status gives false.
	 */
	public boolean fromIsLawyer() {
		if(StringUtils.isBlank(fromAuditingStatus))
			return false;
		return fromAuditingStatus.equalsIgnoreCase("2");
	}

	public String getAttentionId() {
		return attentionId;
	}

	public String getCreateDateView() {
		return createDateView;
	}

	public String getFromLawyerCode() {
		return fromLawyerCode;
	}

	public String getFromLawyerName() {
		return fromLawyerName;
	}

	public String getFromLawyerhead() {
		return fromLawyerhead;
	}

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
	
	public String getType() {
		return type;
	}
	/**
	 * Only "1" marks the from lawyer as joined, and blank, null or any other value gives false.
	 */
	public boolean isJoinFromLawyer() {
		if(StringUtils.isBlank(fromIsJoinLawyer))
			return false;
		return fromIsJoinLawyer.equals("1");
	}
	
	public boolean isJoinToLawyer() {
		if(StringUtils.isBlank(toIsJoinLawyer))
			return false;
		return toIsJoinLawyer.equals("1");
	}

	
	/**
	 * Applies the same rule as fromIsLawyer to the to side's status.
	 */
	public boolean toIsLawyer() {
		if(StringUtils.isBlank(toAuditingStatus))
			return false;
		return toAuditingStatus.equalsIgnoreCase("2");
	}
	
}
