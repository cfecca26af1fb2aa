/*
 * Submits the verification code for an account that login sent here, and on success finishes login
 * the same way the password flow does. doVerfiy shows a progress dialog, sets the running flag and
 * starts a HomeTask with the account id, mobile and code. doInBackground posts them as name-value
 * pairs and keeps the parsed login entity or the server message in fields. onPostExecute acts on
 * the returned code.
 */
package com.gallavel.zhgd.action.login;

import android.content.Intent;
import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.CompanyEnTabActivity;
import com.gallavel.zhgd.activity.ProjectEnTabActivity;
import com.gallavel.zhgd.activity.login.VerifyActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.LoginEntity;

import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 登录事件处理
 */
public class VerifyAction {
	
	private boolean taskIsRunning = false;
	
	private VerifyActivity mActivity;
	
	private LoginEntity loginEntity;
	
	private String msg;
	
	private static final String TAG = VerifyAction.class.getSimpleName();

	public VerifyAction(VerifyActivity mActivity) {
		this.mActivity = mActivity;
	}
	
	public void doVerfiy(final String accountId,final String mobile,final String code ) {
		
		// The flag is set here, before execute, so a second call is blocked even before the
		// background work begins.
		if (!taskIsRunning) {
			DialogProgressUtil2.showProgress(mActivity);
			taskIsRunning = true;
			new HomeTask().execute(accountId,mobile,code);
		}
		
	}
	
	public void goHome() {
		Intent intent = null;
		LoginEntity loginEntity = ZhgdApplication.getInstance().getLoginMessage();
		// Routes the same way as after password login: type "0" opens the company tabs, and null
		// or any other type opens the project tabs. The login must already be saved to the
		// application.
		if (loginEntity.getClientAccount().getType() == null ||!loginEntity.getClientAccount().getType().equals("0") ) {
			intent = new Intent(mActivity, ProjectEnTabActivity.class);
		}else {
			intent = new Intent(mActivity, CompanyEnTabActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mActivity.startActivity(intent);
		WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_login_success));
		mActivity.finish();
	}
	

	private class HomeTask extends AsyncTask<String, Void, Integer>{

		@Override
		protected void onPostExecute(Integer result) {
			taskIsRunning = false;
			DialogProgressUtil2.hideProgress();
			if (result == -1) {
				WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
			}else if(result == 1) {
				// Saved before goHome, which reads the login back from the application rather than
				// from this field.
				ZhgdApplication.getInstance().saveLoginMessage(loginEntity);
				ZhgdApplication.getInstance().saveUserMessage(loginEntity.getClientAccount());
				mActivity.setAlias(loginEntity.getClientAccount().getUsername());
				goHome();
			}else if(result == -102) {
				WBaseAction.showToastMsg(mActivity, msg);
			}
			
		}

		@Override
		protected Integer doInBackground(String... params) {
			taskIsRunning = true;
			LinkedList<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
			// typeCode is sent first, then the three inputs in the order doVerfiy passed them.
			param.add(new BasicNameValuePair("typeCode", "mobile"));
			param.add(new BasicNameValuePair("accountId", params[0]));
			param.add(new BasicNameValuePair("mobile", params[1]));
			param.add(new BasicNameValuePair("code", params[2]));
			Object resultEntity = SysUtil.HttpPost(ActionURL.VERIFY_URL, param);
			if (resultEntity == null) {
				return -1;
			}else {
				 //与服务端交互，成功失败业务码，msg消息,data数据
				 AjaxJson ajaxJson = WBaseAction.getResponse(resultEntity);
				 if (ajaxJson.isSuccess()) {
					//转化为对象
					loginEntity = WBaseAction.getResponseData(ajaxJson, LoginEntity.class);
					return 1;
				}else {							
					msg = ajaxJson.getMsg();
					return -102;
				}
			}
		}
		
	}
}
