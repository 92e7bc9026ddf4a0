/*
 * A list of product orders: ListBean plus a typed contents list of OrderProductItemBean.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

public class OrderProductBean extends ListBean {
	List<OrderProductItemBean> contents;

	public List<OrderProductItemBean> getContents() {
		return contents;
	}
}
