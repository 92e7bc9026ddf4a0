package com.alvatro.lawyer.bean;

import java.util.List;

/**
 * One page of withdrawals. Paging fields are inherited from ListBean.
 */
public class WithdrawLogBean extends ListBean {
	List<WithdrawLogItemBean> contents;

	public List<WithdrawLogItemBean> getContents() {
		return contents;
	}
}
