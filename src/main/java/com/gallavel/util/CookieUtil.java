/*
 * Keeps a snapshot of an HTTP client's cookies in a static list, adds it as one Cookie header to
 * later requests, and copies the client's current cookies into the WebView cookie store for a
 * given URL.
 */
package com.gallavel.util;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpMessage;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 保存登录后的cookie，之后的请求和WebView都带上
 */
public class CookieUtil {
	private static List<Cookie> cookies = new ArrayList<Cookie>();

	public static void getCookie(DefaultHttpClient httpClient) {
		cookies = new ArrayList<Cookie>(httpClient.getCookieStore().getCookies());
	}

	public static void addCookies(HttpMessage request) {
		StringBuilder sb = new StringBuilder();
		for (Cookie cookie : cookies) {
			// Each cookie becomes name=value followed by a semicolon, so a=1 and b=2 give a=1;b=2;
			// and an empty list adds no header.
			sb.append(cookie.getName()).append("=").append(cookie.getValue()).append(";");
		}
		if (sb.length() > 0) {
			request.addHeader("Cookie", sb.toString());
		}
	}

	public static void clearCookies() {
		cookies.clear();
	}

	public static void syncCookie(String url, Context context) {
		CookieManager cookieManager = CookieManager.getInstance();
		// The client's cookies (its newest session); the list that requests send stays as saved.
		for (Cookie cookie : ((DefaultHttpClient) SysUtil.getHttpClient()).getCookieStore().getCookies()) {
			cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue());
		}
	}
}
