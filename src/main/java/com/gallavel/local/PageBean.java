/*
 * Holds one page of results: the total page count and its items.
 */
package com.gallavel.local;

import java.util.List;

/**
 * 分页数据
 */
public class PageBean {
	private int pages;
	private List<Object> list;

	public int getPages() {
		return pages;
	}

	public List<Object> getList() {
		return list;
	}
}
