/*
 * Adds a link URL to the base entity for a banner image.
 */
package com.gallavel.local;

import com.gallavel.base.WBaseEntity;

/**
 * 广告图
 */
public class BannerEntity extends WBaseEntity {
	private String linkUrl;

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
