/*
 * One page of staff messages with the total page count, used for paging.
 */
package com.gallavel.zhgd.entity;

import java.util.List;

/**
 * 人员消息分页
 */
public class PageInfoEntity {

	private int pages;
	private List<MessageEntity> list;

	public int getPages() {
		return pages;
	}

	public List<MessageEntity> getList() {
		return list;
	}
}
