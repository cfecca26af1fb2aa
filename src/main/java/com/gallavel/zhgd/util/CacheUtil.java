/*
 * Sums and empties the app's internal cache directory and, when external storage is mounted, its
 * external cache directory as well. Both public methods walk each tree through private recursive
 * helpers, which treat a null or missing directory as empty.
 */
package com.gallavel.zhgd.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存：内部缓存目录和（存储卡可用时）外部缓存目录
 */
public class CacheUtil {

	/** 缓存总大小，如 "12.50K"、"3.20M" */
	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		// Sizes under 1024 KB are shown in K and larger ones in M. For example, 1536000 bytes is
		// 1500 KB, which prints as 1.46M. Locale.US keeps the decimal point a dot.
		double kb = size / 1024.0;
		return kb < 1024 ? String.format(Locale.US, "%.2fK", kb) : String.format(Locale.US, "%.2fM", kb / 1024);
	}

	/** 删除缓存目录中的全部内容 */
	public static void clearAllCache(Context context) {
		deleteContent(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContent(context.getExternalCacheDir());
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	private static void deleteContent(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteContent(child);
				// Each child is emptied before its own delete, so a subdirectory is already empty
				// when it is removed. The directory passed in is kept.
				child.delete();
			}
		}
	}
}
