/*
 * Lets the signed-in user change their password. The base activity's hooks set the act_updatepwd
 * layout, look up the three password fields and register this activity as the click listener for
 * the back and submit views. A submit click runs doUpdatePwd, which checks the input locally and
 * then runs updatePwdTask with the account id and both passwords. On success it sends the user to
 * LoginActivity in a fresh task; otherwise it shows the server's message.
 */
package com.gallavel.zhgd.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gallavel.local.AjaxJson;
import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.mine.updatePwdTask;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.activity.login.LoginActivity;
import com.gallavel.zhgd.app.ZhgdApplication;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends ZhgdBaseActivity{

	private LinearLayout btnBack;
	private EditText etOldPwd;//原密码
	private EditText etNewPwd;//新密码
	private EditText etVerifyPwd;//确认密码
	private Button btnOk;//提交
	
	@Override
	protected boolean initInstance() {
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_updatepwd);
	}

	@Override
	protected void findViewById() {
		btnBack = (LinearLayout) findViewById(R.id.btn_back);
		etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
		etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
		etVerifyPwd = (EditText) findViewById(R.id.et_pwd_verify);
		btnOk = (Button) findViewById(R.id.btn_ok);
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok://提交
			doUpdatePwd();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改密码
	 */
	public void doUpdatePwd(){
		// All three values are trimmed, so input made only of spaces counts as empty, and
		// surrounding spaces never reach the server.
		String oldPwd = etOldPwd.getText().toString().trim();
		String newPwd = etNewPwd.getText().toString().trim();
		String verifyPwd = etVerifyPwd.getText().toString().trim();
		// Checks run in this order and only the first failure is shown: with the old password
		// empty and a mismatched confirmation, only the empty-old-password message appears.
		if(StringUtil.isEmpty(oldPwd)){
			ShowToast("旧密码为空");
		}else if(StringUtil.isEmpty(newPwd)){
			ShowToast("新密码为空");
		}else if(StringUtil.isEmpty(verifyPwd)){
			ShowToast("确认密码为空");
		}else if(!newPwd.equals(verifyPwd)){
			ShowToast("新密码和确认密码不一致");
		}else{
			// The task arguments are positional: the account id turned into a string by
			// concatenation, then the old and the new password. verifyPwd is used only for the
			// local match check.
			new updatePwdTask(UpdatePwdActivity.this, new updatePwdTask.TaskCompletListener() {
				@Override
				public void taskComplet(AjaxJson json) {
					if(json.isSuccess()){
						ShowToast("修改成功");
						doLogin();
					}else{
						ShowToast(json.getMsg());
					}
				}
			}).execute(ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getAccountId()+"",oldPwd,newPwd);
		}
	}
	
	/**
	 * 重新登入
	 */
	public void doLogin(){
		Intent intent=new Intent(this, LoginActivity.class);
		// NEW_TASK together with CLEAR_TASK removes every activity of the current task, so back
		// navigation cannot return into the app without signing in again. finish() then closes
		// this screen as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
