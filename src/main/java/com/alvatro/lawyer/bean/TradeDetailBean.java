package com.alvatro.lawyer.bean;

import java.util.List;

/**
 * One page of wallet trades. Paging fields are inherited from ListBean.
 */
public class TradeDetailBean extends ListBean {
	List<TradeDetailItemBean> contents;

	public List<TradeDetailItemBean> getContents() {
		return contents;
	}
}
