/*
 * Fetches a project's weather and reports the parsed entity to a listener supplied by the caller,
 * so the caller decides how to present the result. doInBackground returns 1 on success, -1 when
 * the GET yields no entity, and otherwise the server's own status.
 */
package com.gallavel.zhgd.action.home;

import android.app.Activity;
import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.sqlite.Const;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.entity.WeatherEntity;

import org.apache.http.HttpEntity;

public class WeatherTask extends AsyncTask<String, Void, Integer> implements Const{
	
	private WeatherEntity weatherEntity;
	Activity mActivity;
	TaskCompletListener listener;

	
	/**
	 * Description:
	 * 构造函数
	 * @param mActivity
	 * @param listener
	 */
	public WeatherTask(Activity mActivity, TaskCompletListener listener) {
		this.mActivity = mActivity;
		this.listener = listener;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		
		// Any code other than 1 ends in a null callback, including -1 and whatever status the
		// server sent, so listeners must handle null.
		if (result == 1) {
			listener.taskComplet(weatherEntity);
		} else {
			listener.taskComplet(null);
		}
			
		
	}

	@Override
	protected Integer doInBackground(String... params) {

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
				return ajaxJson.getStatus();
			}
		}
		
	}
	
	
	public interface TaskCompletListener{
		void taskComplet(WeatherEntity weatherEntity);
	}

}
