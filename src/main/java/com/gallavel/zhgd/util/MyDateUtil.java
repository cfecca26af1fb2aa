/*
 * Formats times in the Chinese locale: any millisecond time by a given pattern, and today's date
 * in two fixed patterns along with its weekday name.
 */
package com.gallavel.zhgd.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class MyDateUtil {
	private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	/**
	 * 毫秒时间按格式转成文字，如 longToDate("yyyy.MM.dd", t)
	 */
	public static String longToDate(String format, long time) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
	}

	/**
	 * 今天的日期，如 2019年06月05日
	 */
	public static String dateOfToday() {
		return longToDate("yyyy年MM月dd日", System.currentTimeMillis());
	}

	/**
	 * 今天是星期几，如 星期三
	 */
	public static String weekOfToday() {
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
		// WEEKS from 0.
		return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 今天的日期，用作文件目录，如 20190605
	 */
	public static String getTodayDate() {
		return longToDate("yyyyMMdd", System.currentTimeMillis());
	}
}
