package com.alvatro.lawyer.bean;

import java.util.List;

/**
 * One page of the lawyer's team members. Paging fields are inherited from ListBean.
 */
public class TeamLawyerBean extends ListBean {
	List<TeamLawyerItemBean> contents;

	public List<TeamLawyerItemBean> getContents() {
		return contents;
	}
}
