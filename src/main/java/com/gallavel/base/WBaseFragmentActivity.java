/*
 * Lighter base for fragment activities. onCreate only records the instance in the static
 * baseActivity, without hiding the title or setting app, so app stays null unless a subclass
 * assigns it. Subclasses supply isNetAvailable, and the error and session hooks do nothing.
 */
package com.gallavel.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public abstract class WBaseFragmentActivity extends FragmentActivity{

	static final String TAG = WBaseFragmentActivity.class.getSimpleName();
	static final String TRUE = "1";
	static final String FALSE = "0";

	/* 退出应用层 */
	public static final int CODE_EXIT = 9999;
	public static final int VIEW_LOG_DETAIL = 2009;

	static WBaseFragmentActivity baseActivity;
	AlertDialog exitDlg;
	AlertDialog okDlg;
	protected WBaseApplication app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseActivity = this;
	}

	public void doError(Context ctx, String errCode, boolean isReLogin) {
	}

	public void doSessionOutTime(Context ctx) {
	}

	/**
	 * Throws NullPointerException on null input.
	 */
	public String trim(String str) {
		return str.trim();
	}

	/**
	 * 短暂显示Toast提示(来自String)
	 * @param text
	 */
	protected void ShowToast(String text) 
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 判断网络是否链接
	 */
	public abstract void isNetAvailable(boolean isOpenNet);
}
