/*
 * Handles username and password login for the login screen. login starts a LoginTask behind a
 * progress dialog. Its doInBackground posts the credentials and sorts the reply into a result
 * code, keeping the parsed entity or message in outer fields, and onPostExecute acts on that code.
 * Success stores the login in the application and continues through goHome. A failed reply that
 * still carries data opens the verification screen with the returned mobile and account id.
 */
package com.gallavel.zhgd.action.login;

import android.content.Intent;
import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.CookieUtil;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.CompanyEnTabActivity;
import com.gallavel.zhgd.activity.ProjectEnTabActivity;
import com.gallavel.zhgd.activity.login.LoginActivity;
import com.gallavel.zhgd.activity.login.VerifyActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.LoginEntity;
import com.gallavel.zhgd.entity.VerifyEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录事件处理
 */
public class LoginAction {
	
	private boolean taskIsRunning = false;
	
	private LoginActivity mActivity;
	
	private LoginEntity loginEntity;
	
	private VerifyEntity verifyEntity;
	
	/**
	 * Result code for a successful reply that carries no data. It is compared with the task's
	 * Integer result by unboxing.
	 */
	private int SYSTEM_ERROR = 120;
	
	private String msg;
	
	private static final String TAG = LoginAction.class.getSimpleName();

	public LoginAction(LoginActivity mActivity) {
		this.mActivity = mActivity;
	}
	
	/**
	 * 登录
	 * @param username
	 * @param password
	 */
	public void login(String username, String password) {
		
		if (!taskIsRunning) {
			DialogProgressUtil2.showProgress(mActivity);
			new LoginTask().execute(username, password);		
		}
		
	}
	
	
	/**
	 * Reads the login back from the application rather than from the field, so it works only after
	 * saveLoginMessage has run. An account type of exactly "0" opens the company tabs; null or any
	 * other type opens the project tabs. The login screen is then finished.
	 */
	public void goHome() {
		Intent intent = null;
		LoginEntity loginEntity = ZhgdApplication.getInstance().getLoginMessage();
		if (loginEntity.getClientAccount().getType() == null || !loginEntity.getClientAccount().getType().equals("0")) {
			intent = new Intent(mActivity, ProjectEnTabActivity.class);
		}else {
			intent = new Intent(mActivity, CompanyEnTabActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mActivity.startActivity(intent);
		WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_login_success));
		mActivity.finish();
	}

	private class LoginTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected void onPostExecute(Integer result) {
			taskIsRunning = false;
			DialogProgressUtil2.hideProgress();
			
			if (result == -1) {
				WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
				// Cookies are cleared after a network failure and after a plain refusal, but not
				// after a verification redirect or the system error.
				CookieUtil.clearCookies();
			} else if (result == 1) {
				// The login must be saved first, because goHome reads it back from the
				// application.
				ZhgdApplication.getInstance().saveLoginMessage(loginEntity);
				ZhgdApplication.getInstance().saveUserMessage(loginEntity.getClientAccount());
				mActivity.setAlias(loginEntity.getClientAccount().getUsername());
				goHome();
			} else if (result == -102) {
				WBaseAction.showToastMsg(mActivity, msg);
				CookieUtil.clearCookies();
			} else if (result == -103) {
				WBaseAction.showToastMsg(mActivity, msg);
				Intent verify = new Intent(mActivity, VerifyActivity.class);
				verify.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				verify.putExtra("mobile",verifyEntity.getMobile());
				verify.putExtra("accountId",verifyEntity.getAccountId()+"");
				mActivity.startActivity(verify);
				
			} else if (result == SYSTEM_ERROR) {
				WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_system_error));
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			taskIsRunning = true;
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("username", params[0]);
			map.put("password", params[1]);
			map.put("typeCode", "mobile");
			
			Object result = SysUtil.HttpPost(ActionURL.LOGIN_URL, map);
			if (result == null) {
				// 没有网络
				return -1;
			} else {
				
				// 与服务端交互，成功失败业务码，msg消息,data数据
				AjaxJson ajaxJson = WBaseAction.getResponse(result);
				System.out.println(ajaxJson.isSuccess()+"00000000"+ajaxJson.getMsg());
				if (ajaxJson.isSuccess()) {
					if(ajaxJson.getData() != null ){
						// 转化为对象
						loginEntity = WBaseAction.getResponseData(ajaxJson, LoginEntity.class);
						return 1;
					}else{
						return SYSTEM_ERROR;
					}
					
				} else {
					msg = ajaxJson.getMsg();
					if(ajaxJson.getData() != null ){
						verifyEntity = WBaseAction.getResponseData(ajaxJson, VerifyEntity.class);
						return -103;
					}else{
						return -102;
					}
				}
			}
		}
	}
}
