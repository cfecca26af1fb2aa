/*
 * Fetches object storage settings with a GET to OSS_URL and gives the resulting OssEntity to a
 * listener on the UI thread. The entity is filled only when the server reports success, so the
 * listener gets null after a network failure or a refused request.
 */
package com.gallavel.zhgd.action.mine;

import android.app.Activity;
import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.sqlite.Const;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.entity.OssEntity;

import org.apache.http.HttpEntity;

public class GetOssTask extends AsyncTask<String, Void, Integer> implements Const {
    OssEntity entity;
    Activity mActivity;

    TaskCompletListener listener;

    public interface TaskCompletListener {
        public void taskComplet(OssEntity entity);
    }

    public GetOssTask(Activity activity, TaskCompletListener lis) {
        this.mActivity = activity;
        this.listener = lis;
    }

    @Override
    protected void onPostExecute(Integer result) {

        // entity stays null unless the credentials came back; callers then close their dialog
        listener.taskComplet(entity);
    }

    @Override
    protected Integer doInBackground(String... params) {

        // The GET result is an HttpEntity, and it is read with getResponseResult rather than
        // getResponse.
        HttpEntity httpResult = SysUtil.HttpGet(ActionURL.OSS_URL);
        if (null == httpResult) {
            return -1;
        } else {
            AjaxJson json = WBaseAction.getResponseResult(httpResult);

            if (json.isSuccess()) {

                entity = WBaseAction.getResponseData(json, OssEntity.class);

                // onPostExecute ignores these return codes; only whether entity was set matters to
                // the listener.
                return 1;
            } else {
                return json.getStatus();
            }
        }

    }

}
