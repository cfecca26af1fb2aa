/*
 * An unverified account's id and mobile number, read-only.
 */
package com.gallavel.zhgd.entity;

/**
 * 未验证账号：账号id和手机号
 */
public class VerifyEntity {

	private int accountId;
	private String mobile;

	public int getAccountId() {
		return accountId;
	}

	public String getMobile() {
		return mobile;
	}
}
