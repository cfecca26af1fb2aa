/* Stand-in for the video platform SDK (com.hikvision.sdk): what a successful login returns,
 * built by VMSNetSDK.Login from its arguments and the platform version. */
package com.hikvision.sdk.net.bean;

public class LoginData {
	private final String loginAddr;
	private final String userName;
	private final String macAddress;
	private final String version;

	public LoginData(String loginAddr, String userName, String macAddress, String version) {
		this.loginAddr = loginAddr;
		this.userName = userName;
		this.macAddress = macAddress;
		this.version = version;
	}

	public String getLoginAddr() {
		return loginAddr;
	}

	public String getUserName() {
		return userName;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getVersion() {
		return version;
	}
}
