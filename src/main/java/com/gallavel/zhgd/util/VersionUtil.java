/*
 * Reads the installed package's version name from the package manager and gives an empty string if
 * the package is not found.
 */
package com.gallavel.zhgd.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */
public class VersionUtil {

	/** 当前安装的版本名（manifest 的 versionName），取不到时为空串 */
	public static String getLocalVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
