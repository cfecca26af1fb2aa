/*
 * Loads per-company staff counts in the background and passes them to HomeActivity.initBar. doHome
 * shows a progress dialog and starts HomeTask unless a request is already running. The task GETs
 * PROJECT_STAFF_NUM_URL/companyId and turns each returned map into a BarEntity in the shared items
 * list. onPostExecute runs on the UI thread: it clears the busy flag, hides the dialog, and either
 * calls initBar or shows a toast. The result codes are -1 for no response, 1 for success and -102
 * for a server-reported failure whose text is kept in msg.
 */
package com.gallavel.zhgd.action.home;

import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.home.HomeActivity;
import com.gallavel.zhgd.entity.BarEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * 公司人员统计Action类
 */
public class HomeBarAction {

    private static final String TAG = HomeBarAction.class.getSimpleName();

    /**
     * Filled on the worker thread and read in onPostExecute; AsyncTask makes those writes visible
     * to the UI thread.
     */
    private List<BarEntity> items;
    private HomeActivity mActivity;
    /**
     * Busy flag: doHome sets it before the task starts and onPostExecute clears it, so doHome
     * calls made while a request is in flight are ignored.
     */
    private boolean taskIsRunning = false;
    /**
     * Server error text, set only on the -102 path and shown as a toast.
     */
    private String msg;

    public HomeBarAction(HomeActivity activity) {
        mActivity = activity;
        items = new ArrayList<>();
    }

    /**
     * 公司人员统计查询
     */
    public void doHome(String companyId) {
        if (!taskIsRunning) {
            taskIsRunning = true;
            DialogProgressUtil2.showProgress(mActivity);
            // The company id becomes params[0] in doInBackground.
            new HomeTask().execute(companyId);
        }
    }

    private class HomeTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPostExecute(Integer v) {
            taskIsRunning = false;
            DialogProgressUtil2.hideProgress();
            // Codes other than -1, 1 and -102 would be ignored, but doInBackground returns only
            // these three.
            if (v == -1) {
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
            } else if (v == 1) {
                mActivity.initBar(items, 1, "人员考勤");
            } else if (v == -102) {
                WBaseAction.showToastMsg(mActivity, msg);

            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Integer doInBackground(String... params) {
            taskIsRunning = true;
            // For example, companyId 12 gives PROJECT_STAFF_NUM_URL + "/12".
            String mUrl = ActionURL.PROJECT_STAFF_NUM_URL + "/" + params[0];
            HttpEntity entity = SysUtil.HttpGet(mUrl);
            // A null entity from HttpGet is treated as a network failure and reported as -1.
            if (entity == null)
                return -1;
            else {
                AjaxJson json = WBaseAction.getResponseResult(entity);
                if (json.isSuccess()) {
                    // Unchecked cast that expects the data to be a list of maps; a null or empty
                    // list still counts as success and adds no bars.
                    List<Map<String, Object>> list = (List<Map<String, Object>>) json.getData();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Object> m = list.get(i);
                            BarEntity barEntity = (BarEntity) WBaseAction.map2bean(m, BarEntity.class);
                            items.add(barEntity);
                        }
                    }
                    return 1;
                } else {
                    msg = json.getMsg();
                    return -102;
                }
            }
        }
    }
}
