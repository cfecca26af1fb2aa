/*
 * A chart title with its list of BarEntity items, read-only.
 */
package com.gallavel.zhgd.entity;

import java.util.List;

/**
 * 首页统计图：标题和数据
 */
public class HomeEntity {

	private String title;
	private List<BarEntity> data;

	public String getTitle() {
		return title;
	}

	public List<BarEntity> getData() {
		return data;
	}
}
