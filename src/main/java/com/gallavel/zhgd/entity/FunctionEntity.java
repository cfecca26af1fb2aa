/*
 * One menu entry the account may use: a name, an icon font value and a url, all read-only.
 */
package com.gallavel.zhgd.entity;

import com.gallavel.base.WBaseEntity;

/**
 * 账号可用的功能（菜单）
 */
public class FunctionEntity extends WBaseEntity {

	private String functionName;
	private String fontIcon;
	private String url;

	public String getFunctionName() {
		return functionName;
	}

	public String getFontIcon() {
		return fontIcon;
	}

	public String getUrl() {
		return url;
	}
}
