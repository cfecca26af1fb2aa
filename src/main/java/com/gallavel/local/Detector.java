/*
 * Holds one Context in a static instance, set by init, for two static checks that query
 * ConnectivityManager. init must run before either check, since both read _self.context, and later
 * init calls keep the first Context. networkIsok requires Wi-Fi to be connected or connecting,
 * plus an active network that is available and in the CONNECTED state. isNetworkOk accepts any
 * available active network.
 */
package com.gallavel.local;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Detector {

	public static Detector _self;
	
	private  Context context;

	private Detector(Context c) {
		context = c;
	}
	public static void init(Context c) {
		if (_self == null) {
			_self = new Detector(c);
		}
	}

	/**
	 *  上面的步骤虽然能检测到wifi与数据流量都开启的情况，但是对于既开启了wifi又数据流量的情况来说并将不能 代表那边一定是可以用的。
	 *  还有一种无线网，叫做手机热点，既手机开启了wifi共享。 我们可以根据这些特点，
	 *  看看wifi，数据流量，或者手机热点有没有开启，但是如何检测那项网络没有连接外网的情况呢？
	 * 我们可以通过getActiveNetworkInfo()获取到NetworkInfo为空，或者isAvailable()为False，
	 * 或者isConnected为true但是状态不为CONNECTED的时候，就可以大胆的归结为网络未连接好，不能就行网络传输数据丢文件了。
	 */
	public static boolean networkIsok() {
		ConnectivityManager con = (ConnectivityManager) _self.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.isConnectedOrConnecting();
		if (!wifi) {
			return false;
		} else {
			NetworkInfo networkinfo = con.getActiveNetworkInfo();
			if (networkinfo == null || !networkinfo.isAvailable()) {
				return false;
			} else {
				// networkinfo is already known to be non-null here, so the result rests on
				// isConnected and the CONNECTED state.
				if (networkinfo != null
						&& networkinfo.isConnected()
						&& networkinfo.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 是否联网
	 */
	public static boolean isNetworkOk() {
		boolean bisConnFlag = false;
		ConnectivityManager conManager = (ConnectivityManager) _self.context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (conManager != null) {
			NetworkInfo networkinfo = conManager.getActiveNetworkInfo();
			// Only isAvailable is checked, so an available network that is not yet connected still
			// counts as online.
			if (networkinfo != null && networkinfo.isAvailable()) {
				bisConnFlag = true;
			}
		}
		return bisConnFlag;
	}
}
