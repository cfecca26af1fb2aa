/*
 * Fixes the creation sequence for business screens. After the base setup, each instance registers
 * with AppManagerUtil, and then initInstance decides whether the view steps run, in the order
 * layout, binding, logic and listeners. It also adds a drawable lookup by name, a storage check, a
 * connectivity check and a back-key hook that calls AppManagerUtil first.
 */
package com.gallavel.base;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.gallavel.util.AppManagerUtil;

/**
 * 类/接口功能描述: Activity基类 
 **/
public abstract class WBaseBusinessActivity extends WBaseActivity	implements android.view.View.OnClickListener {

	protected static final String TAG = WBaseBusinessActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManagerUtil.getInstance().addActivity(this);		
		
		// Returning true skips initView entirely, so no layout is loaded; isStop keeps that
		// result.
		isStop = this.initInstance();
		if (isStop) {
			return;
		}
		this.initView();
	}
	
	/**
	 * findViewById must follow loadViewLayout, because views exist only once the layout is set,
	 * and setListener runs last on the bound views.
	 */
	private void initView(){
		//加载布局
		loadViewLayout();
		//绑定元素
		findViewById();
		//流程逻辑处理
		processLogic();
		//事件监听
		setListener();
	}

    
	private boolean isStop = false;
	/**
	 * 实例化初始化的东西,返回true时不再初始化界面
	 * 
	 * @return
	 */
	protected abstract boolean initInstance();

	/**
	 * 加载布局的内容
	 * 
	 */
	protected abstract void loadViewLayout();

	/**
	 * 绑定需要的控件
	 * 
	 */
	protected abstract void findViewById();

	/**
	 * 处理逻辑的内容
	 * 
	 */
	protected abstract void processLogic();

	/**
	 * 设置监听事件
	 * 
	 */
	protected abstract void setListener();

	protected abstract void onViewClick(View v);
	
	@Override
	public void onClick(View v) {
	}

	protected int getResourceImage(String imgName)
	{
		int resId;
		
		Resources res=getResources();
		
		// Looks up a drawable by name in this package; getIdentifier returns 0 when no drawable
		// matches.
		resId=res.getIdentifier(imgName, "drawable", getPackageName());  
		
		return resId;		
	}
	
	/**
	 * 判断网络是否链接
	 */
	@Override
	public void isNetAvailable(boolean isOpenNet) {
	}

	/*
	 * 判断是存在否SD卡
	 */
	public boolean hasSdcard() {
		boolean isExist = false;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			isExist = true;
		}
		return isExist;
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean key;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On back, AppManagerUtil is called first, and then the key goes to the default
			// handling like any other key.
			AppManagerUtil.getInstance().finishActivity();
			key=super.onKeyDown(keyCode, event);
		}else{
			key=super.onKeyDown(keyCode, event);
		}
		return key;
	}
	
	/**
	 * 判断网络是否可用
	 * @param context
	 * @return
	 */
	public boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);      
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network gives null and so false; a network that is still connecting already
		// counts as connected.
		return ni != null && ni.isConnectedOrConnecting();
	}
}
