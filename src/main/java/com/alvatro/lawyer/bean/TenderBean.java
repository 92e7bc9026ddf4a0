package com.alvatro.lawyer.bean;

import java.util.List;

/**
 * One page of tenders. Paging fields are inherited from ListBean; orderCount is copied from the
 * answer's data.orderCount by TenderListRequest.
 */
public class TenderBean extends ListBean {
	List<TenderItemBean>	contents;
	int						orderCount;

	public List<TenderItemBean> getContents() {
		return contents;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
}
