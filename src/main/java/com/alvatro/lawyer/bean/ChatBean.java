/*
 * One page of chat records: the contents list plus count, page number, size, page count, next and
 * previous values and first and last flags, all read-only. It does not extend ListBean and keeps
 * these paging fields itself.
 */
package com.alvatro.lawyer.bean;

import java.util.List;

/**
 * 聊天记录
 */
public class ChatBean {
	List<ChatInfoBean>	contents;
	int							count;							// 总条数
	boolean									first;
	boolean									last;							// 是否是最后一页
	int							next;
	int							pageCount;						// 总页数
	int							pageNumber;
	int							pageSize;						// 每页显示多少条
	int							previous;

	public List<ChatInfoBean> getContents() {
		return contents;
	}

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
