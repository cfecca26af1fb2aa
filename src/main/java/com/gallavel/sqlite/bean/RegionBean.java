/*
 * Public fields are filled by BaseDao.queryList through reflection.
 */
package com.gallavel.sqlite.bean;

/**
 * 地区，字段与tbl_region的列对应（驼峰转下划线）
 */
public class RegionBean {
	public int regionId;
	public int parentId;
	public String regionName;
	public String regionType;
}
