/*
 * Performs a login request and passes the server reply to a listener instead of acting on it.
 * doInBackground posts the username, password and a fixed typeCode and keeps the parsed reply in
 * ajaxJson. onPostExecute calls the listener once with an AjaxJson in every case.
 */
package com.gallavel.zhgd.action.login;

import android.app.Activity;
import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.sqlite.Const;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;

import java.util.HashMap;
import java.util.Map;

public class LoginTask extends AsyncTask<String, Void, Integer> implements Const{
	
	AjaxJson ajaxJson;
	Activity mActivity;
	TaskCompletListener listener;

	
	public LoginTask(Activity mActivity, TaskCompletListener listener) {
		this.mActivity = mActivity;
		this.listener = listener;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		
		if (result == 1) {
			listener.taskComplet(ajaxJson);
		} else {
			// With no response there is no reply to pass, so a failed reply carrying the
			// network-error text is built. For any other code, the listener gets the server's own
			// reply.
			if (result == -1) {
				// 没有网络时没有服务端结果，按失败交给回调方提示
				ajaxJson = new AjaxJson();
				ajaxJson.setSuccess(false);
				ajaxJson.setMsg(mActivity.getString(R.string.msg_net_error));
			}
			listener.taskComplet(ajaxJson);
		}
			
		
	}

	@Override
	protected Integer doInBackground(String... params) {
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
			ajaxJson = WBaseAction.getResponse(result);
			if (ajaxJson.isSuccess()) {
				return 1;
			} else {
				return ajaxJson.getStatus();
			}
		}
		
	}
	
	
	public interface TaskCompletListener{
		void taskComplet(AjaxJson ajaxJson);
	}

}
