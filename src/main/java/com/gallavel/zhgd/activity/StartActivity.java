/*
 * Launch screen. processLogic asks StartAction for start images, and initData, handed a list,
 * waits one second before routing. A non-empty list opens the guide screen. Otherwise stored
 * credentials trigger a LoginTask, and doAction handles its AjaxJson. On success it saves the
 * login data, registers a JPush alias and goHome picks the company or project tab host by account
 * type; other outcomes lead to the verify or login screens. Alias registration goes through
 * mHandler, and the callback schedules another try a minute later on a timeout while the network
 * is up.
 */
package com.gallavel.zhgd.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.login.LoginTask;
import com.gallavel.zhgd.action.login.StartAction;
import com.gallavel.zhgd.activity.login.LoginActivity;
import com.gallavel.zhgd.activity.login.StartGuideActivity;
import com.gallavel.zhgd.activity.login.VerifyActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.CmsEntity;
import com.gallavel.zhgd.entity.LoginEntity;
import com.gallavel.zhgd.entity.VerifyEntity;
import com.gallavel.zhgd.receiver.JPushUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class StartActivity extends ZhgdBaseActivity {

	private StartAction startAction;

	/**
	 * Read from application storage in redirectTo and saved back in doAction after a successful
	 * login; null until redirectTo runs.
	 */
	private String username = null, password = null;

	/**
	 * Of these two codes, only MSG_SET_ALIAS has a case in mHandler.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	/**
	 * Code 0 means success. Code 6002 (timeout) re-posts the same alias after 1000 * 60 = 60000 ms
	 * if connected, so repeated timeouts retry each minute. Other codes are logged as errors.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				if (JPushUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}
		}

	};

	/**
	 * Created with no Looper argument, so it handles messages on the thread that constructs the
	 * activity. Each MSG_SET_ALIAS carries the alias string in obj.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d(TAG, "Set alias in handler.");
				// Passes null for tags, so only the alias argument carries a value.
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;
			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	@Override
	protected boolean initInstance() {
		// Returning false lets the base class go on to load the layout and call processLogic.
		startAction = new StartAction(this);
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_start);
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {
		doGuide();
	}

	@Override
	protected void onViewClick(View v) {

	}

	public void doGuide() {
		startAction.GetStartImg();
	}

	/**
	 * A non-empty list goes to the guide screen as the Serializable extra "list"; the cast needs
	 * the list object to implement Serializable at runtime. A null or empty list falls through to
	 * the stored-login path.
	 */
	private void redirectTo(List<CmsEntity> list) {
		if (list != null && list.size() > 0) {
			Intent intent = new Intent(this, StartGuideActivity.class);
			intent.putExtra("list", (Serializable) list);
			// The guide state is saved as true before the guide screen starts.
			ZhgdApplication.getInstance().saveGuideState(true);
			startActivity(intent);
			finish();
		} else {
			redirectTo();
		}
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Pairs with JPushInterface.onResume above so that JPush is told about each resume and
		// pause.
		JPushInterface.onPause(this);
		super.onPause();
	}

	@SuppressWarnings("deprecation")
	public void initData(final List<CmsEntity> list) {
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				redirectTo(list);
			}
		}, 200 * 5);
	}

	private void redirectTo() {
		username = ZhgdApplication.getInstance().getUserName();
		password = ZhgdApplication.getInstance().getPassword();
		// Both values must be non-empty to try an automatic login; otherwise the login screen
		// opens and this activity finishes.
		if (StringUtil.isNotEmpty(username) && StringUtil.isNotEmpty(password)) {
			new LoginTask(this, new LoginTask.TaskCompletListener() {
				@Override
				public void taskComplet(AjaxJson j) {
					doAction(j);
				}
			}).execute(username, password);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Four outcomes. Success with data saves the session and goes home. Success without data shows
	 * a system-error toast and opens login. Failure with data means the account is unverified and
	 * opens VerifyActivity. Failure without data shows the server message and opens login.
	 */
	public void doAction(AjaxJson json) {
		if (json.isSuccess()) {
			if (json.getData() != null) {
				LoginEntity le = WBaseAction.getResponseData(json, LoginEntity.class);
				// Saved before goHome, which reads the login entity back from ZhgdApplication.
				ZhgdApplication.getInstance().saveLoginMessage(le);
				ZhgdApplication.getInstance().saveUserMessage(le.getClientAccount());
				ZhgdApplication.getInstance().saveUserName(username);
				ZhgdApplication.getInstance().savePassword(password);
				setAlias(le.getClientAccount().getUsername());
				goHome();
			} else {
				ShowToast("系统异常");
				startActivity(new Intent(this, LoginActivity.class));
			}
		} else {
			if (json.getData() != null) {
				VerifyEntity ve = WBaseAction.getResponseData(json, VerifyEntity.class);
				ShowToast("账号未验证");
				Intent intent = new Intent(this, VerifyActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("mobile", ve.getMobile());
				// Appending "" turns the account id into a String extra.
				intent.putExtra("accountId", ve.getAccountId() + "");
				startActivity(intent);
			} else {
				ShowToast(json.getMsg());
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * Example: account type "0" opens CompanyEnTabActivity. A null type or any other value, such
	 * as "1", opens ProjectEnTabActivity.
	 */
	public void goHome() {
		Intent intent = null;
		LoginEntity le = ZhgdApplication.getInstance().getLoginMessage();
		if (le.getClientAccount().getType() != null && le.getClientAccount().getType().equals("0")) {
			intent = new Intent(this, CompanyEnTabActivity.class);
		} else {
			intent = new Intent(this, ProjectEnTabActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		ShowToast("登录成功");
		finish();
	}

	/**
	 * An empty alias or one that JPushUtil rejects only shows a toast. A valid alias is posted to
	 * mHandler, which sets it asynchronously.
	 */
	public void setAlias(String alias) {
		if (TextUtils.isEmpty(alias)) {
			Toast.makeText(this, R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!JPushUtil.isValidTagAndAlias(alias)) {
			Toast.makeText(this, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		// 调用 Handler 来异步设置别名
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

}
