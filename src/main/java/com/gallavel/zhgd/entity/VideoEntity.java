/*
 * One project video device: code, position, project name and state. It is Serializable so it can
 * be passed between screens in intents.
 */
package com.gallavel.zhgd.entity;

import com.gallavel.base.WBaseEntity;

import java.io.Serializable;

/**
 * 项目视频设备
 */
public class VideoEntity extends WBaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String deviceCode;
	private String position;
	private String projectName;
	private String state;

	public String getDeviceCode() {
		return deviceCode;
	}

	public String getPosition() {
		return position;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getState() {
		return state;
	}
}
