/*
 * Wrapper holding the content page under pageInfo; it is null when not set.
 */
package com.gallavel.zhgd.entity;

/**
 * 内容管理列表结果
 */
public class PageInfoTypeEntity {

	private PageInfoSystemEntity pageInfo;

	public PageInfoSystemEntity getPageInfo() {
		return pageInfo;
	}
}
