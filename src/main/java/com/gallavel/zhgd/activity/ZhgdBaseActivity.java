/*
 * Base activity that fixes a setup order. onCreate registers the activity with AppManagerUtil and
 * calls initInstance; a false result then runs loadViewLayout, findViewById, processLogic and
 * setListener in turn. Clicks on btn_back go to doBack and every other click goes to onViewClick.
 * Back key presses call AppManagerUtil.finishActivity() before the default handling.
 */
package com.gallavel.zhgd.activity;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.gallavel.base.WBaseActivity;
import com.gallavel.util.AppManagerUtil;
import com.gallavel.zhgd.R;

public abstract class ZhgdBaseActivity extends WBaseActivity implements View.OnClickListener {
	protected static final String TAG = ZhgdBaseActivity.class.getSimpleName();
	private boolean isStop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppManagerUtil.getInstance().addActivity(this);
		// 初始化实例
		isStop = initInstance();
		if (!isStop)
			initView();
	}

	/**
	 * The layout must be loaded before findViewById so lookups find views. processLogic runs
	 * before setListener, so no listeners are attached while it works.
	 */
	private void initView() {
		loadViewLayout();
		findViewById();
		processLogic();
		setListener();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_back:
			doBack();
			break;
		default:
			onViewClick(v);
			break;
		}
	}

	/**
	 * 加载ui布局文件
	 */
	protected abstract void loadViewLayout();

	/**
	 * 初始化findById
	 */
	protected abstract void findViewById();

	/**
	 * 初始化成员
	 */
	protected abstract boolean initInstance();

	/**
	 * 处理业务逻辑
	 */
	protected abstract void processLogic();

	/**
	 * 设置监听
	 */
	protected abstract void setListener();

	/**
	 * 控件监听
	 */
	protected abstract void onViewClick(View v);

	/**
	 * Looks up a drawable id by name in this package; getIdentifier returns 0 when no drawable has
	 * that name.
	 */
	protected int getResourceImage(String imgName) {
		Resources res = getResources();
		int iden = res.getIdentifier(imgName, "drawable", getPackageName());
		return iden;
	}

	/**
	 * 回调处理网络问题
	 * 
	 * @param isWork
	 */
	@Override
	public void isNetAvailable(boolean isWork) {

	}

	/**
	 * 是否存在sd卡
	 */
	public boolean hasSdcard() {
		String status = Environment.getExternalStorageState();
		// True only for a read-write mount; a read-only card or any other state returns false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// 容器移除
			AppManagerUtil.getInstance().finishActivity();
			result = super.onKeyDown(keyCode, event);
			break;
		}
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * True when there is an active network that is connected or connecting; false when there is
	 * none.
	 */
	public boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}
}
