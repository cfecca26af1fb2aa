/*
 * Holds an image URL, fixed at construction, on top of the base entity.
 */
package com.gallavel.plugins.imagePreiview.entity;

import com.gallavel.base.WBaseEntity;

/**
 * 图片
 */
public class ImgEntity extends WBaseEntity {
	private String imgUrl;

	public ImgEntity(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
