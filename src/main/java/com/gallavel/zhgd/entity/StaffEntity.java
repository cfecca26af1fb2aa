/*
 * A staff record used when picking message recipients. It is Serializable so lists of staff can
 * travel inside ContactsTypeEntity through intents. Only type has a setter, because selection is
 * the one value changed on the client.
 */
package com.gallavel.zhgd.entity;

import com.gallavel.base.WBaseEntity;

import java.io.Serializable;

/**
 * 人员；type 为选择状态（1 选中，0 未选）
 */
public class StaffEntity extends WBaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int staffId;
	private String name;
	private String sex;
	private int age;
	private String headImg;
	private String mobile;
	private String position;
	private String profession;
	/**
	 * ContactsActivity groups staff by this value; when it is empty or null they go under the
	 * company name.
	 */
	private String projectName;
	/**
	 * Defaults to 0, which means not selected.
	 */
	private int type;

	public int getStaffId() {
		return staffId;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPosition() {
		return position;
	}

	public String getProfession() {
		return profession;
	}

	public String getProjectName() {
		return projectName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
