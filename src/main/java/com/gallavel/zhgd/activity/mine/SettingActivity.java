/*
 * Settings screen that shows the app version and cache size, and offers clearing the cache,
 * checking for an update and logging out. Clearing and logging out each ask for confirmation in a
 * two-button dialog, where which 0 is the confirm button. The dialog is dismissed for either
 * choice. Logging out finishes every tracked activity, clears the stored user info, and starts the
 * login screen as a new task.
 */
package com.gallavel.zhgd.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavel.plugins.dialog.DialogBulder;
import com.gallavel.util.AppManagerUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.mine.AppUpgradeTask;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.activity.login.LoginActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.util.CacheUtil;
import com.gallavel.zhgd.util.VersionUtil;

public class SettingActivity extends ZhgdBaseActivity {

	
	private LinearLayout btnBack;
	private RelativeLayout rlCache;
	private RelativeLayout rlVersion;
	private RelativeLayout rlExit;
	
	private TextView tvVersion;
	private TextView tvCache;

	@Override
	protected boolean initInstance() {
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_setting);
	}

	@Override
	protected void findViewById() {
		this.btnBack = (LinearLayout) findViewById(R.id.btn_back);
		this.rlCache = (RelativeLayout) findViewById(R.id.rl_cache);
		this.rlVersion = (RelativeLayout) findViewById(R.id.rl_version);
		this.rlExit = (RelativeLayout) findViewById(R.id.rl_exit);
		
		this.tvVersion = (TextView) findViewById(R.id.tv_version);
		this.tvCache = (TextView) findViewById(R.id.tv_cache);
		
		tvVersion.setText(VersionUtil.getLocalVersionName(this));
		// A failure while computing the cache size is only printed, and the label keeps its layout
		// text.
		try {
			tvCache.setText(CacheUtil.getTotalCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setListener() {
		this.btnBack.setOnClickListener(this);
		this.rlCache.setOnClickListener(this);
		this.rlVersion.setOnClickListener(this);
		this.rlExit.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.rl_cache:
			doCache();
			break;
		case R.id.rl_version:
			doVersion();
			break;
		case R.id.rl_exit:
			doExit();
			break;

		default:
			break;
		}
		
	}

	//清除缓存
	public void doCache() {
		new DialogBulder(this)
				.setTitle("温馨提示")
				.setMessage("确定要清除全部缓存吗？")
				.setButtons("确定","取消",
						new DialogBulder.OnDialogButtonClickListener() {
							@Override
							public void onDialogButtonClick(Context context,
							DialogBulder builder, Dialog dialog, int dialogId, int which) {
								// The label is set straight to 0.00 after clearing instead of
								// measuring the cache again.
								if( which == 0 ) {
									CacheUtil.clearAllCache(SettingActivity.this);
									ShowToast("已清除缓存");
									tvCache.setText("0.00");
								}
									// Reached for both buttons, so cancel simply closes the
									// dialog.
									dialog.dismiss();
							}
						})
						.create().show();
	}
	
	//获取最新版本
	public void doVersion() {
		// The completion listener does nothing, so this screen shows no change after the check.
		new AppUpgradeTask(this,new AppUpgradeTask.TaskCompletListener() {
					@Override
					public void taskComplet(boolean isUpdate) {
						
					}
		}).execute();
	
	}
	
	//退出登陆
	public void doExit() {
		new DialogBulder(this)
				.setTitle("温馨提示")
				.setMessage("确定要退出吗？")
				.setButtons("确定","取消",
						new DialogBulder.OnDialogButtonClickListener() {
							@Override
							public void onDialogButtonClick(Context context,
							DialogBulder builder, Dialog dialog, int dialogId, int which) {
								if( which == 0 ) {
									// Every tracked activity is finished and the user info cleared
									// before the login screen is started.
									AppManagerUtil.getInstance().finishAllActivity();
									ZhgdApplication.getInstance().cleanUserInfo();
									doLogin();
								}
									dialog.dismiss();
							}
						})
						.create().show();
	}
	
	public void doLogin() {
		Intent intent = new Intent(this,LoginActivity.class);
		// NEW_TASK together with CLEAR_TASK starts login in a fresh task with nothing beneath it,
		// so back cannot return to a logged-in screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

}
