/*
 * One content item with an id, title, text, image url and creation time, read through getters
 * only. It is Serializable so it can travel in intents and bundles.
 */
package com.gallavel.zhgd.entity;

import com.gallavel.base.WBaseEntity;

import java.io.Serializable;

/**
 * 内容管理条目：启动图、公告、关于我们、版本
 */
public class CmsEntity extends WBaseEntity implements Serializable {

	/**
	 * A fixed version id keeps stored or passed instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int cmsId;
	private String title;
	private String content;
	private String urlImage01;
	private long createOn;

	public int getCmsId() {
		return cmsId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrlImage01() {
		return urlImage01;
	}

	public long getCreateOn() {
		return createOn;
	}
}
