/*
 * Fetches environment monitoring records and passes them to
 * EnvironmentActivity.notifyDataSetChanged. GetMonitorRecord shows a progress dialog and starts
 * monitorRecordTask unless a request is already running. The task GETs the record URL for the
 * given id and converts each returned map into a MonitorEntity in the shared items list. It
 * returns -1 for no response, 1 for success, or -102 for a server failure whose message is kept in
 * msg. onPostExecute clears the busy flag, hides the dialog, and acts on that code on the UI
 * thread.
 */
package com.gallavel.zhgd.action.home;

import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.home.EnvironmentActivity;
import com.gallavel.zhgd.entity.MonitorEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * 监测数据Action类
 */
public class MonitorAction {

    private static final String TAG = MonitorAction.class.getSimpleName();

    /**
     * Written by the worker thread and read in onPostExecute.
     */
    private List<MonitorEntity> items;
    private EnvironmentActivity mActivity;
    /**
     * Set before execute and cleared in onPostExecute, so calls made during a running request are
     * dropped.
     */
    private boolean taskIsRunning = false;
    /**
     * Holds the server message for the -102 toast.
     */
    private String msg;


    public MonitorAction(EnvironmentActivity activity) {
        mActivity = activity;
        items = new ArrayList<>();
    }

    /**
     * 监测数据
     */
    public void GetMonitorRecord(String companyId) {
        if (!taskIsRunning) {
            taskIsRunning = true;
            DialogProgressUtil2.showProgress(mActivity);
            // The id passed here becomes params[0].
            new monitorRecordTask().execute(companyId);
        }
    }

    private class monitorRecordTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPostExecute(Integer v) {
            taskIsRunning = false;
            DialogProgressUtil2.hideProgress();
            if (v == -1) {
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
            } else if (v == 1) {
                // A success with an empty list still refreshes the activity, just with no records.
                mActivity.notifyDataSetChanged(items);
            } else if (v == -102) {
                WBaseAction.showToastMsg(mActivity, msg);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Integer doInBackground(String... params) {
            taskIsRunning = true;
            // MONITOR_RECORD_URL already ends in a slash, so id 3 gives
            // .../device/monitor/record/3/today?hours=1000; the query value is fixed.
            String mUrl = ActionURL.MONITOR_RECORD_URL + params[0] + "/today?hours=1000";
            HttpEntity entity = SysUtil.HttpGet(mUrl);
            // No entity from HttpGet means no response, which is code -1.
            if (entity == null)
                return -1;
            else {
                AjaxJson json = WBaseAction.getResponseResult(entity);
                if (json.isSuccess()) {
                    // Unchecked cast that expects a list of maps; a null or empty list yields
                    // success with no entries.
                    List<Map<String, Object>> list = (List<Map<String, Object>>) json.getData();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Object> m = list.get(i);
                            MonitorEntity monitorEntity = (MonitorEntity) WBaseAction.map2bean(m, MonitorEntity.class);
                            items.add(monitorEntity);
                        }
                    }
                    return 1;
                } else {
                    msg = json.getMsg();
                    // -102 marks any failure the server reports, whatever status the server itself
                    // sent.
                    return -102;
                }
            }
        }
    }
}
