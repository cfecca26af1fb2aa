/*
 * Keeps opened activities on one static stack behind a lazily created singleton, so they can be
 * finished newest first.
 */
package com.gallavel.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManagerUtil {
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManagerUtil instance;

	private AppManagerUtil() {
	}

	public static AppManagerUtil getInstance() {
		if (instance == null) {
			instance = new AppManagerUtil();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束当前Activity（最后压入的）
	 */
	public void finishActivity() {
		// Does nothing when the stack is empty.
		if (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}

	/**
	 * Pops until empty, finishing the latest added first; AppExit only calls this.
	 */
	public void finishAllActivity() {
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}

	/**
	 * 退出应用
	 */
	public void AppExit(Context context) {
		finishAllActivity();
	}
}
