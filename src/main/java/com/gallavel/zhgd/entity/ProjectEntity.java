/*
 * A project with its id, name, contact, address and planned start time, all read-only.
 */
package com.gallavel.zhgd.entity;

import com.gallavel.base.WBaseEntity;

/**
 * 项目
 */
public class ProjectEntity extends WBaseEntity {

	private int projectId;
	private String name;
	private String contacts;
	private String address;
	private long plannedStartTime;

	public int getProjectId() {
		return projectId;
	}

	public String getName() {
		return name;
	}

	public String getContacts() {
		return contacts;
	}

	public String getAddress() {
		return address;
	}

	public long getPlannedStartTime() {
		return plannedStartTime;
	}
}
