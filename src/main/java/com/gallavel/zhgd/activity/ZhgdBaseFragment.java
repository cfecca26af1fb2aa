/*
 * Base for fragment activities with the same setup order as ZhgdBaseActivity: initInstance, and if
 * it returns false, layout, view lookup, processLogic, then listeners. Unlike that class, it
 * doesn't register with AppManagerUtil, and btn_back simply finishes the activity.
 */
package com.gallavel.zhgd.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.gallavel.base.WBaseFragmentActivity;
import com.gallavel.zhgd.R;

public abstract class ZhgdBaseFragment extends WBaseFragmentActivity implements View.OnClickListener {

	protected static final String TAG = ZhgdBaseFragment.class.getSimpleName();

	private boolean isStop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化实例
		isStop = initInstance();
		if (!isStop)
			initView();
	}

	/**
	 * The layout has to be set before findViewById; listeners are attached only after
	 * processLogic.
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
			finish();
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
	 * Returns false when there is no active network, true when one is connected or connecting.
	 */
	public boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	@Override
	public void isNetAvailable(boolean isWork) {

	}
}
