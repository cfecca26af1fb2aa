/*
 * Fetches one CMS item by id with a GET request. On success, it parses the response data into a
 * CmsEntity and delivers it to the listener on the UI thread. On failure, it shows either a
 * network-error toast or the server's message.
 */
package com.gallavel.zhgd.action.message;

import android.app.Activity;
import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.sqlite.Const;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.entity.CmsEntity;

import org.apache.http.HttpEntity;

public class GetCmsDetailTask extends AsyncTask<String, Void, Integer> implements Const {
    AjaxJson ajaxJson;
    /**
     * Written in doInBackground only on success and read by onPostExecute for code 1.
     */
    private CmsEntity cmsEntity;
    Activity mActivity;
    TaskCompletListener listener;

    /**
     * Receives the parsed entity, which may be whatever getResponseData yields for the data.
     */
    public interface TaskCompletListener {
        void taskComplet(CmsEntity cmsEntity);
    }

    public GetCmsDetailTask(Activity activity, TaskCompletListener listener) {
        this.mActivity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == 1) {
            listener.taskComplet(cmsEntity);
        } else if (result == -1) {
            WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
        } else {
            WBaseAction.showToastMsg(mActivity, ajaxJson.getMsg());
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        // The id is a path segment: an id of "42" produces GET_CMS_DETAIL_URL + "/42".
        String url = ActionURL.GET_CMS_DETAIL_URL + "/" + params[0];
        HttpEntity object = SysUtil.HttpGet(url);
        if (object == null) {
            return -1;
        }
        ajaxJson = WBaseAction.getResponseResult(object);
        if (ajaxJson.isSuccess()){
            cmsEntity = WBaseAction.getResponseData(ajaxJson, CmsEntity.class);
            return 1;
        }
        // A failed response returns the server's status code rather than a fixed error code.
        return ajaxJson.getStatus();
    }
}
