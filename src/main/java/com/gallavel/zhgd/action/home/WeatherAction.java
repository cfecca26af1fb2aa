/*
 * Fetches a project's weather in the background and hands the parsed result back to the project
 * detail screen. doWeather shows a progress dialog and starts a HomeTask. Its doInBackground makes
 * the GET request and stores either the parsed entity or the server message in the outer fields,
 * then returns a code. onPostExecute runs on the UI thread and maps that code to a toast or a
 * getWeather call.
 */
package com.gallavel.zhgd.action.home;

import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.home.ProjectDetailActivity;
import com.gallavel.zhgd.entity.WeatherEntity;

import org.apache.http.HttpEntity;

public class WeatherAction {
	
	private WeatherEntity weatherEntity;
	private ProjectDetailActivity mActivity;
	private boolean taskIsRunning = false;
	
	private String msg;
	
	private static final String TAG = WeatherAction.class.getSimpleName();

	public WeatherAction(ProjectDetailActivity mActivity) {
		this.mActivity = mActivity;
	}
	
	public void doWeather(final String projectId) {
		
		// No new request starts while the flag is set. The flag is set inside doInBackground and
		// cleared in onPostExecute.
		if (!taskIsRunning) {
			DialogProgressUtil2.showProgress(mActivity);
			new HomeTask().execute(projectId);
		}
		
	}
	

	private class HomeTask extends AsyncTask<String, Void, Integer>{

		@Override
		protected void onPostExecute(Integer result) {
			taskIsRunning = false;
			DialogProgressUtil2.hideProgress();
			
			// doInBackground returns only these three codes: -1 for no response entity, 1 for
			// parsed weather, and -102 for a server refusal whose message is kept in msg.
			if (result == -1) {
				WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
			}else if(result == 1) {
				mActivity.getWeather(weatherEntity);
			}else if(result == -102) {
				WBaseAction.showToastMsg(mActivity, msg);
			}
			
		}

		@Override
		protected Integer doInBackground(String... params) {
			taskIsRunning = true;
			HttpEntity resultEntity = SysUtil.HttpGet(ActionURL.PROJECT_WEATHER_URL + "?projectId="+params[0]);
			if (resultEntity == null) {
				return -1;
			}else {
				 //与服务端交互，成功失败业务码，msg消息,data数据
				 AjaxJson ajaxJson = WBaseAction.getResponseResult(resultEntity);
				 if (ajaxJson.isSuccess()) {
					//转化为对象
					weatherEntity = WBaseAction.getResponseData(ajaxJson, WeatherEntity.class);
					return 1;
				}else {							
					msg = ajaxJson.getMsg();
					return -102;
				}
			}
		}
		
	}
}
