/*
 * Blank checks treat null and whitespace-only strings as empty, so "  " is empty; isNetImage also
 * accepts file URIs.
 */
package com.gallavel.util;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 是否网络图片地址
	 */
	public static boolean isNetImage(String url) {
		return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://");
	}
}
