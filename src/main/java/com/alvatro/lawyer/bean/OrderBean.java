/*
 * One page of order items, with page number, size and count, previous and next values, first and
 * last flags, and two totals.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

public class OrderBean {
	int count;
	int orderCount;
	int previous;
	int next;
	
	int pageCount;
	int pageNumber;
	int pageSize;
	boolean first;
	boolean last;
	
	List<OrderItemBean> contents;

	public List<OrderItemBean> getContents() {
		return contents;
	}

	public int getCount() {
		return count;
	}

	public int getNext() {
		return next;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPrevious() {
		return previous;
	}

	public boolean isFirst() {
		return first;
	}

	public boolean isLast() {
		return last;
	}

	/**
	 * orderCount is the only field with a setter, so it is the only value callers can overwrite
	 * after the page is filled.
	 */
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
}
