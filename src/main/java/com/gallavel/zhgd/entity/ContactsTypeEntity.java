/*
 * One recipient group: a title, a whole-group selection flag and its staff. It is Serializable so
 * ContactsActivity can pass groups through intent extras.
 */
package com.gallavel.zhgd.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录分组；type 为全组选择状态（1 选中，0 未选）
 */
public class ContactsTypeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private int type;
	/**
	 * The list object must itself be serializable for the group to go into an intent;
	 * ContactsActivity fills it with an ArrayList.
	 */
	private List<StaffEntity> list;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<StaffEntity> getList() {
		return list;
	}

	public void setList(List<StaffEntity> list) {
		this.list = list;
	}
}
