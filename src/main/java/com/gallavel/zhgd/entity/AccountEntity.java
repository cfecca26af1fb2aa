/*
 * Data holder for the logged-in account and its staff record, with a getter and setter for each
 * field and no logic. Other screens read the company, project and staff ids and the company name
 * from it to scope their requests. Unset ints read as 0 and unset strings as null.
 */
package com.gallavel.zhgd.entity;

/**
 * 登录账号及其人员信息（LoginEntity.clientAccount）
 */
public class AccountEntity {

	private int accountId;
	/**
	 * Sent as the company scope when ContactsActivity fetches staff.
	 */
	private int companyId;
	/**
	 * ContactsActivity treats 0 as no project and sends an empty string instead.
	 */
	private int projectId;
	/**
	 * MessageActivity sends this id, taken from the login data, to query the unread count of staff
	 * messages.
	 */
	private int staffId;
	private long createOn;
	private int orderby;
	private int age;
	private String isDel;
	private String isVerify;
	private String password;
	private String state;
	private String type;
	private String username;
	private String name;
	/**
	 * ContactsActivity uses this as the group title for staff who have no project name.
	 */
	private String companyName;
	private String headImg;
	private String logo;
	private String mobile;
	private String position;
	private String sex;
	private String staffType;

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public int getStaffId() {
		return staffId;
	}

	public void setStaffId(int staffId) {
		this.staffId = staffId;
	}

	public long getCreateOn() {
		return createOn;
	}

	public void setCreateOn(long createOn) {
		this.createOn = createOn;
	}

	public int getOrderby() {
		return orderby;
	}

	public void setOrderby(int orderby) {
		this.orderby = orderby;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	public String getIsVerify() {
		return isVerify;
	}

	public void setIsVerify(String isVerify) {
		this.isVerify = isVerify;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getStaffType() {
		return staffType;
	}

	public void setStaffType(String staffType) {
		this.staffType = staffType;
	}
}
