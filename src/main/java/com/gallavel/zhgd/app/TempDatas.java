/*
 * Holds the video platform's login result and address in one eagerly created instance, so any
 * screen can read what the login step stored; both values stay null until set.
 */
package com.gallavel.zhgd.app;

import com.hikvision.sdk.net.bean.LoginData;

/**
 * 视频平台登录后的临时数据（登录结果和平台地址），进程内单例
 */
public class TempDatas {
	private static TempDatas ins = new TempDatas();
	private LoginData loginData;//登录结果
	private String loginAddr;//平台地址

	public static TempDatas getIns() {
		return ins;
	}

	public LoginData getLoginData() {
		return loginData;
	}

	public void setLoginData(LoginData loginData) {
		this.loginData = loginData;
	}

	public String getLoginAddr() {
		return loginAddr;
	}

	public void setLoginAddr(String loginAddr) {
		this.loginAddr = loginAddr;
	}
}
