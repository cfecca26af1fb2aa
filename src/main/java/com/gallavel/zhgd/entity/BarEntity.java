/*
 * Read-only chart item: a name and three integer counts, exposed through getters only.
 */
package com.gallavel.zhgd.entity;

/**
 * 统计图的一项
 */
public class BarEntity {

	private String name;
	private int value;
	private int allValue;
	private int notValue;

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public int getAllValue() {
		return allValue;
	}

	public int getNotValue() {
		return notValue;
	}
}
