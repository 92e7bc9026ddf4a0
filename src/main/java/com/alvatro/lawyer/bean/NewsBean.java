/*
 * Holds one page of news items together with its page numbers, counts and first and last flags.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

public class NewsBean {
	List<NewsItemBean> contents;

	int pageNumber, pageSize, count, pageCount , next, previous;

	/**
	 * These boxed Booleans stay null when unset, so getFirst and getLast can return null, and
	 * unboxing that null to a boolean throws.
	 */
	Boolean first, last;

	public List<NewsItemBean> getContents() {
		return contents;
	}

	public int getCount() {
		return count;
	}

	public Boolean getFirst() {
		return first;
	}

	public Boolean getLast() {
		return last;
	}

	public int getNext() {
		return next;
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
	
	

}
