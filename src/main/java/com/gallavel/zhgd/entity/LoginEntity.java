/*
 * Login response: the account record plus the functions it may use.
 */
package com.gallavel.zhgd.entity;

import java.util.List;

/**
 * 登录结果：账号和可用功能
 */
public class LoginEntity {

	/**
	 * MessageActivity reads the staff id from here.
	 */
	private AccountEntity clientAccount;
	private List<FunctionEntity> operation;

	public AccountEntity getClientAccount() {
		return clientAccount;
	}

	public List<FunctionEntity> getOperation() {
		return operation;
	}
}
