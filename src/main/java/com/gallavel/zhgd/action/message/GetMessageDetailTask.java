/*
 * Fetches one message by id for a given staff id with a GET request. On success, it parses the
 * data into a MessageEntity and delivers it to the listener. Failures show a network-error toast
 * when there is no response, or the server's message otherwise.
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
import com.gallavel.zhgd.entity.MessageEntity;

import org.apache.http.HttpEntity;

public class GetMessageDetailTask extends AsyncTask<String, Void, Integer> implements Const {
    AjaxJson ajaxJson;
    /**
     * Set in doInBackground only when the response succeeds, then passed to the listener for code
     * 1.
     */
    private MessageEntity messageEntity;
    Activity mActivity;
    TaskCompletListener listener;

    public interface TaskCompletListener {
        void taskComplet(MessageEntity messageEntity);
    }

    public GetMessageDetailTask(Activity activity, TaskCompletListener listener) {
        this.mActivity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == 1) {
            listener.taskComplet(messageEntity);
        } else if (result == -1) {
            WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
        } else {
            WBaseAction.showToastMsg(mActivity, ajaxJson.getMsg());
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        // params[0] is the message id and params[1] the staff id; for "7" and "3" the URL becomes
        // GET_MESSAGE_DETAIL_URL + "/7?staffId=3".
        String url = ActionURL.GET_MESSAGE_DETAIL_URL + "/" + params[0] + "?staffId=" + params[1];
        HttpEntity object = SysUtil.HttpGet(url);
        if (object == null) {
            return -1;
        }
        ajaxJson = WBaseAction.getResponseResult(object);
        if (ajaxJson.isSuccess()){
            messageEntity = WBaseAction.getResponseData(ajaxJson, MessageEntity.class);
            return 1;
        }
        // The server's status code is passed through as the result.
        return ajaxJson.getStatus();
    }
}
