/*
 * Reads the installed app's version code from the package manager, returning 0 if the package
 * lookup fails.
 */
package com.gallavel.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 系统信息
 */
public class AndroidOSUtil {

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
