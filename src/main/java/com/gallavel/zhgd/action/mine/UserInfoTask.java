/*
 * Fetches one staff record by id with a GET to STAFF_URL plus "/" and the id, then passes the
 * parsed StaffEntity to a listener. The listener runs only when the server reports success.
 * Network failures and refused requests end without any toast.
 */
package com.gallavel.zhgd.action.mine;

import android.app.Activity;
import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.sqlite.Const;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.entity.StaffEntity;

import org.apache.http.HttpEntity;

public class UserInfoTask extends AsyncTask<String, Void, Integer> implements Const {
    AjaxJson json;
    StaffEntity entity;
    Activity mActivity;
    TaskCompletListener listener;

    public interface TaskCompletListener {
        public void taskComplet(StaffEntity entity);
    }

    public UserInfoTask(Activity activity, TaskCompletListener lis) {
        this.mActivity = activity;
        this.listener = lis;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Any result other than 1, including -1 for no HTTP result, skips the listener.
        if (result == 1) {
            listener.taskComplet(entity);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {

        // params[0] is the id appended to the path.
        HttpEntity httpResult = SysUtil.HttpGet(ActionURL.STAFF_URL + "/" + params[0]);
        if (null == httpResult) {
            return -1;
        } else {
            json = WBaseAction.getResponseResult(httpResult);
            if (json.isSuccess()) {

                entity = WBaseAction.getResponseData(json, StaffEntity.class);

                return 1;
            } else {
                return json.getStatus();
            }
        }
    }

}
