package com.gallavel.zhgd.activity.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.login.LoginAction;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.receiver.JPushUtil;

import java.util.Set;

/**
 * 登录：账号、密码交给 LoginAction；成功后由它设置推送别名并进入首页。
 */
public class LoginActivity extends ZhgdBaseActivity {

	private static final int MSG_SET_ALIAS = 1001;

	private EditText etAccount;
	private EditText etPassword;
	private Button btnLogin;

	private LoginAction loginAction;

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// 6002 超时：有网络时 60 秒后重试
			if (code == 6002 && JPushUtil.isConnected(getApplicationContext())) {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
			} else if (code != 0) {
				Log.e(TAG, "Failed with errorCode = " + code);
			}
		}
	};

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SET_ALIAS) {
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
			}
		}
	};

	@Override
	protected boolean initInstance() {
		loginAction = new LoginAction(this);
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_login_login);
	}

	@Override
	protected void findViewById() {
		etAccount = (EditText) findViewById(R.id.et_account);
		etPassword = (EditText) findViewById(R.id.et_password);
		btnLogin = (Button) findViewById(R.id.btn_login);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {
		btnLogin.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		if (v.getId() == R.id.btn_login) {
			String username = etAccount.getText().toString().trim();
			String password = etPassword.getText().toString().trim();
			// 保存账号密码，下次启动时自动登录
			ZhgdApplication.getInstance().saveUserName(username);
			ZhgdApplication.getInstance().savePassword(password);
			loginAction.login(username, password);
		}
	}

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
