/*
 * Base for fragment activities that hides the title bar, keeps a handle on the application object
 * and records the most recently created instance in a static field. It adds small helpers for
 * external storage checks, toasts and launching another app's activity. Network handling is left
 * to subclasses through isNetAvailable.
 */
package com.gallavel.base;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

public abstract class WBaseActivity extends FragmentActivity{

	static final String TAG = WBaseActivity.class.getSimpleName();
	static final String TRUE = "1";
	static final String FALSE = "0";

	/* 退出应用层 */
	public static final int CODE_EXIT = 9999;
	public static final int VIEW_LOG_DETAIL = 2009;

	static WBaseActivity baseActivity;
	AlertDialog exitDlg;
	AlertDialog okDlg;
	protected WBaseApplication app = null;
	
	
	/**
	 * 管理网络的连接和关闭
	 * @param isOpenNet
	 */
	public abstract void isNetAvailable(boolean isOpenNet);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the app's Application class to be WBaseApplication or a subclass,
		// otherwise it throws ClassCastException.
		this.app = (WBaseApplication) getApplication();
		// Android requires this before any content is added, so subclasses must call
		// setContentView only after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Every onCreate overwrites this, so it holds the last created instance, not necessarily
		// the visible one.
		baseActivity = this;
	}

	public boolean sdIsExist() {
		boolean isExist = false;
		String state = Environment.getExternalStorageState();
		// Only the fully mounted state counts; a read-only mount returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			isExist = true;
		}
		return isExist;
	}

	public WBaseApplication getApplicationConfig() {
		return (WBaseApplication) getApplication();
	}

	/**
	 * 短暂显示Toast提示(来自String)
	 * @param text
	 */
	protected void ShowToast(String text) 
	{
		Toast.makeText(getApplicationConfig(), text, Toast.LENGTH_SHORT).show();
	}

	public void doError(Context ctx, String errCode, boolean isReLogin) {
	}

	public void doSessionOutTime(Context ctx) {
	}

	public String trim(String str) {
		return str.trim();
	}
	/**
	 * Starts the named activity of another package through an explicit component; startActivity
	 * throws ActivityNotFoundException when that component is absent.
	 */
	public void openApp(String packName, String activityName) {
		Intent intent = new Intent();
		ComponentName comname = new ComponentName(packName, activityName);
		intent.setComponent(comname);
		intent.setAction("android.intent.action.VIEW");
		startActivity(intent);
	}

	/**
	 * 功能: 返回键事件 
	 */
	protected void doBack()
	{
		this.finish();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
	}

}
