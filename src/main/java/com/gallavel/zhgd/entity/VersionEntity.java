/*
 * Holds only the version code, for comparing against the installed version.
 */
package com.gallavel.zhgd.entity;

/**
 * 版本信息
 */
public class VersionEntity {

	private int versionCode;

	public int getVersionCode() {
		return versionCode;
	}
}
