/*
 * Verifies an account by SMS code: the mobile and account id come from the intent as strings, the
 * code button runs VerifycodeTask for the mobile and toasts the server's message, and the login
 * button hands the account id, mobile and trimmed code to VerifyAction.
 */
package com.gallavel.zhgd.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gallavel.local.AjaxJson;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.login.VerifyAction;
import com.gallavel.zhgd.action.login.VerifycodeTask;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.receiver.JPushUtil;

/**
 * 账号验证：给 intent 的 mobile 发短信验证码，输入后由 VerifyAction 验证并登录。
 */
public class VerifyActivity extends ZhgdBaseActivity {

	private TextView tvMobile;
	private EditText etCode;
	private Button btnCode;
	private Button btnLogin;

	private VerifyAction verifyAction;
	private String mobile;
	private String accountId;

	@Override
	protected boolean initInstance() {
		verifyAction = new VerifyAction(this);
		// Both are string extras; StartGuideActivity sends the account id already converted to
		// text.
		mobile = getIntent().getStringExtra("mobile");
		accountId = getIntent().getStringExtra("accountId");
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_login_verify);
	}

	@Override
	protected void findViewById() {
		tvMobile = (TextView) findViewById(R.id.tv_mobile);
		etCode = (EditText) findViewById(R.id.et_code);
		btnCode = (Button) findViewById(R.id.btn_code);
		btnLogin = (Button) findViewById(R.id.btn_login);
	}

	@Override
	protected void processLogic() {
		tvMobile.setText(mobile);
	}

	@Override
	protected void setListener() {
		btnCode.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_code:// 发送验证码
			// Each tap starts a new request; nothing here limits repeated taps.
			new VerifycodeTask(this, new VerifycodeTask.TaskCompletListener() {
				@Override
				public void taskComplet(AjaxJson ajaxJson) {
					ShowToast(ajaxJson.getMsg());
				}
			}).execute(mobile);
			break;
		case R.id.btn_login:// 验证并登录
			// An empty code is passed through as is.
			verifyAction.doVerfiy(accountId, mobile, etCode.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	/**
	 * Registers the given alias with the push service through JPushUtil.
	 */
	public void setAlias(String alias) {
		JPushUtil.setAlias(this, alias);
	}
}
