/*
 * Requests a verification code for a mobile number with a GET. doInBackground keeps the parsed
 * reply in ajaxJson and returns 1 on success, -1 for no response, or the server's status. Only
 * code 1 reaches the listener; other outcomes become toasts here.
 */
package com.gallavel.zhgd.action.login;

import android.app.Activity;
import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.sqlite.Const;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.action.ActionURL;

import org.apache.http.HttpEntity;

public class VerifycodeTask extends AsyncTask<String, Void, Integer> implements Const {

	AjaxJson ajaxJson;
	Activity mActivity;
	TaskCompletListener listener;

	public VerifycodeTask(Activity mActivity, TaskCompletListener listener) {
		this.mActivity = mActivity;
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(Integer result) {

		if (result == 1) {
			listener.taskComplet(ajaxJson);
		} else if (ajaxJson != null) {
			WBaseAction.showToastMsg(mActivity, ajaxJson.getMsg());
		} else {
			WBaseAction.showToastNetError(mActivity);
		}
	}

	@Override
	protected Integer doInBackground(String... params) {
		HttpEntity resultEntity = SysUtil.HttpGet(ActionURL.GETCODE_ALIYUN_URL + "?mobile="
				+ params[0]);
		if (resultEntity == null) {
			return -1;
		} else {
			// 与服务端交互，成功失败业务码，msg消息,data数据
			ajaxJson = WBaseAction.getResponseResult(resultEntity);
			if (ajaxJson.isSuccess()) {
				return 1;
			} else {
				return ajaxJson.getStatus();
			}
		}

	}

	public interface TaskCompletListener {
		void taskComplet(AjaxJson ajaxJson);
	}

}
