/*
 * Loads the start-page image list for the launch screen. GetStartImg starts a startTask that posts
 * a fixed type and, on success, appends the returned entries to items, which onPostExecute passes
 * to initData. A successful reply with no data also calls initData with items as it stands, so the
 * screen can go on with an empty list. Network and server failures only show a toast.
 */
package com.gallavel.zhgd.action.login;

import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.StartActivity;
import com.gallavel.zhgd.entity.CmsEntity;
import com.gallavel.zhgd.entity.PageInfoSystemEntity;
import com.gallavel.zhgd.entity.PageInfoTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用启动广告图处理
 */
public class StartAction {
	
	private List<CmsEntity> items;
	
	private StartActivity mActivity;
	
	private boolean taskIsRunning = false;
	
	private String msg;
	
	/**
	 * Code for a successful reply without data. onPostExecute handles it the same way as success.
	 */
	private int SYSTEM_ERROR = 110;

	private static final String TAG = StartAction.class.getSimpleName();
	
	public StartAction(StartActivity mActivity) {
		this.mActivity = mActivity;
		// items is created once, here. Each successful run appends to it, so entries from earlier
		// runs stay in the list.
		this.items = new ArrayList<CmsEntity>();
	}
	
	public void GetStartImg() {
		
		if (!taskIsRunning) {
			new startTask().execute();		
		}
		
	}
	
	private class startTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected void onPostExecute(Integer result) {
			taskIsRunning = false;
			
			if (result == -1) {
				WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
			} else if (result == 1) {
				mActivity.initData(items);
			} else if (result == -102) {
				WBaseAction.showToastMsg(mActivity, msg);
			} else if (result == SYSTEM_ERROR) {
				mActivity.initData(items);
			} 
		}

		@Override
		protected Integer doInBackground(String... params) {
			taskIsRunning = true;
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", "startPage");
			
			Object result = SysUtil.HttpPost(ActionURL.START_URL, map);
			if (result == null) {
				// 没有网络
				return -1;
			} else {
				// 与服务端交互，成功失败业务码，msg消息,data数据
				AjaxJson ajaxJson = WBaseAction.getResponse(result);
				if (ajaxJson.isSuccess()) {
					if (ajaxJson.getData() != null) {
						// 转化为对象
						PageInfoTypeEntity pageInfoTypeEntity = WBaseAction.getResponseData(
								ajaxJson, PageInfoTypeEntity.class);
						// Either level of the payload may be missing. In that case nothing is
						// appended, but the result is still 1 and initData gets the list
						// unchanged.
						PageInfoSystemEntity pageInfoSystemEntity = pageInfoTypeEntity != null ? pageInfoTypeEntity.getPageInfo() : null;
						if (pageInfoSystemEntity != null && pageInfoSystemEntity.getList() != null && pageInfoSystemEntity.getList().size()>0) {
							items.addAll(items.size(), pageInfoSystemEntity.getList());
						}
						return 1;	
					} else {
						return SYSTEM_ERROR;
					}

				}else{
					msg = ajaxJson.getMsg();
					return -102;
				}
			}
		}
	}
}
