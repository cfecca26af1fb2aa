/*
 * Static helpers that parse yyyy/MM/dd HH:mm:ss text into elapsed minutes or a HH:mm:ss string,
 * and build the current clock time as text; each call makes its own SimpleDateFormat.
 */
package com.gallavel.local;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	/**
	 * 计算相差多少分钟 暂时通用
	 */
	@SuppressLint("SimpleDateFormat")
	public static int getMinute(String before) {// 参数，传入之前的时间
		int someMinute = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			// A null argument throws NullPointerException from trim, which the catch below does
			// not handle.
			Date date = format.parse(before.trim());
			// Elapsed milliseconds over 60000, truncated toward zero: a time 90 seconds ago gives
			// 1, and a future time gives a negative count.
			someMinute = (int) ((new Date().getTime() - date.getTime()) / (1000 * 60));
			return someMinute;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Text that fails to parse returns 0.
		return someMinute;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getTime(String string) {// 传入时间获取指定格式
		String dateStr = "";
		Date date = null;

		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			date = format.parse(string);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		DateFormat df = new SimpleDateFormat("HH:mm:ss");
		df.setLenient(false);
		// Text that does not match the pattern leaves date null and gives "".
		if (date != null) {
			dateStr = df.format(date);
		}
		return dateStr;
	}

	public static String getNowTime() {
		Calendar c = Calendar.getInstance();
		int curHours = c.get(Calendar.HOUR_OF_DAY);// 当前小时
		int curMinutes = c.get(Calendar.MINUTE);// 当前分钟
		int curSeconds = c.get(Calendar.SECOND);// 当前秒
		// Fields are not zero-padded, so 9:05:03 comes out as 9:5:3.
		return String.valueOf(curHours) + ":" + String.valueOf(curMinutes)
				+ ":" + String.valueOf(curSeconds);
	}

}
