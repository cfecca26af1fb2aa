/*
 * Takes an account and password from the form, stores both through ZhgdApplication, and starts
 * LoginAction's login; setAlias passes an alias on to JPushUtil.
 */
package com.gallavel.zhgd.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.login.LoginAction;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.receiver.JPushUtil;

/**
 * 登录：账号、密码交给 LoginAction；成功后由它设置推送别名并进入首页。
 */
public class LoginActivity extends ZhgdBaseActivity {

	private EditText etAccount;
	private EditText etPassword;
	private Button btnLogin;

	private LoginAction loginAction;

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
			// Both values are trimmed, so surrounding spaces are neither saved nor sent.
			String username = etAccount.getText().toString().trim();
			String password = etPassword.getText().toString().trim();
			// 保存账号密码，下次启动时自动登录
			ZhgdApplication.getInstance().saveUserName(username);
			ZhgdApplication.getInstance().savePassword(password);
			// Saving happens before the login result is known, so a failed attempt still replaces
			// the stored account and password.
			loginAction.login(username, password);
		}
	}

	/**
	 * Registers the given alias with the push service through JPushUtil for this activity's
	 * context.
	 */
	public void setAlias(String alias) {
		JPushUtil.setAlias(this, alias);
	}
}
