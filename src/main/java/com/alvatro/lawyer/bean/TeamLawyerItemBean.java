package com.alvatro.lawyer.bean;

/**
 * One team member; the member is the "to" side of the relation, with the fields and rules of
 * LawyerFriendItemBean.
 */
public class TeamLawyerItemBean extends LawyerFriendItemBean {

	public boolean isJoinLawyer() {
		return isJoinToLawyer();
	}

	public boolean isLawyer() {
		return toIsLawyer();
	}
}
