/*
 * One staff message with id, type, title, text, sender image, read flag and creation time, read
 * through getters only.
 */
package com.gallavel.zhgd.entity;

import com.gallavel.base.WBaseEntity;

/**
 * 人员消息
 */
public class MessageEntity extends WBaseEntity {

	private int messageId;
	private String type;
	private String title;
	private String content;
	private String headImg;
	/**
	 * Stored as a string, so callers compare text values, not a boolean.
	 */
	private String isRead;
	private long createOn;

	public int getMessageId() {
		return messageId;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getIsRead() {
		return isRead;
	}

	public long getCreateOn() {
		return createOn;
	}
}
