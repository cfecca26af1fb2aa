package com.gallavel.zhgd.activity;

import android.app.Activity;
import android.content.Intent;

import com.gallavel.zhgd.activity.comment.WebActivity;

/**
 * 页面跳转工具
 */
public class ZhgdActivityUtil {

	/**
	 * 打开H5页面
	 * @param activity 当前页面
	 * @param title 标题
	 * @param url 地址
	 * @param projectId 项目id,没有时为""
	 */
	public static void goWebView(Activity activity, String title, String url, String projectId) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("projectId", projectId);
		activity.startActivity(intent);
	}
}
