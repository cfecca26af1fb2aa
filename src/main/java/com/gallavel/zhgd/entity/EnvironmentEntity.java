/*
 * Immutable grid cell: all four values are set in the constructor and only read afterwards.
 */
package com.gallavel.zhgd.entity;

import com.gallavel.base.WBaseEntity;

/**
 * 环境监测网格的一格：图标、数值、单位、名称
 */
public class EnvironmentEntity extends WBaseEntity {

	private int pic;
	private String num;
	private String type;
	private String title;

	public EnvironmentEntity(int pic, String num, String type, String title) {
		this.pic = pic;
		this.num = num;
		this.type = type;
		this.title = title;
	}

	public int getPic() {
		return pic;
	}

	public String getNum() {
		return num;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}
}
