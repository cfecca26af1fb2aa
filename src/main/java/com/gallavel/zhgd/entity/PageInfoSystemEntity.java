/*
 * One page of content items with the total page count.
 */
package com.gallavel.zhgd.entity;

import java.util.List;

/**
 * 内容管理分页（pageInfo）
 */
public class PageInfoSystemEntity {

	private int pages;
	private List<CmsEntity> list;

	public int getPages() {
		return pages;
	}

	public List<CmsEntity> getList() {
		return list;
	}
}
