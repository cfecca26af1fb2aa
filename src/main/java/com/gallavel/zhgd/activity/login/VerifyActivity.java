package com.gallavel.zhgd.activity.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gallavel.local.AjaxJson;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.login.VerifyAction;
import com.gallavel.zhgd.action.login.VerifycodeTask;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.receiver.JPushUtil;

import java.util.Set;

/**
 * 账号验证：给 intent 的 mobile 发短信验证码，输入后由 VerifyAction 验证并登录。
 */
public class VerifyActivity extends ZhgdBaseActivity {

	private static final int MSG_SET_ALIAS = 1001;

	private TextView tvMobile;
	private EditText etCode;
	private Button btnCode;
	private Button btnLogin;

	private VerifyAction verifyAction;
	private String mobile;
	private String accountId;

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
		verifyAction = new VerifyAction(this);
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
			new VerifycodeTask(this, new VerifycodeTask.TaskCompletListener() {
				@Override
				public void taskComplet(AjaxJson ajaxJson) {
					ShowToast(ajaxJson.getMsg());
				}
			}).execute(mobile);
			break;
		case R.id.btn_login:// 验证并登录
			verifyAction.doVerfiy(accountId, mobile, etCode.getText().toString().trim());
			break;
		default:
			break;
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
