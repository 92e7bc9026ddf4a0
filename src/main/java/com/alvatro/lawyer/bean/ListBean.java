package com.alvatro.lawyer.bean;

/**
 * Paging fields of one page of a list answer; the subclasses add their own contents list.
 */
public class ListBean {
	int		count;			// 总条数
	boolean	first;
	boolean	last;			// 是否是最后一页
	int		next;
	int		pageCount;		// 总页数
	int		pageNumber;
	int		pageSize;		// 每页显示多少条
	int		previous;

	public int getCount() {
		return count;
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

	public boolean isFirst() {
		return first;
	}

	public boolean isLast() {
		return last;
	}
}
