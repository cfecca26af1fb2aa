/*
 * Sends a message with a title, content, sender staff id and recipient staff ids via POST. On
 * success, it shows a toast and finishes the activity. sendMessage guards against overlapping
 * sends, shows a progress dialog and starts the background task. The task's integer result drives
 * the UI response in onPostExecute.
 */
package com.gallavel.zhgd.action.message;

import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.message.SendMessageActivity;

import java.util.HashMap;
import java.util.Map;

public class SendMessageAction {
    private static final String TAG = SendMessageAction.class.getSimpleName();
    /**
     * Server message from an unsuccessful send, shown for code -102.
     */
    private String msg;
    private boolean taskIsRunning = false;
    private SendMessageActivity mActivity;

    public SendMessageAction(SendMessageActivity activity) {
        this.mActivity = activity;
    }

    public void sendMessage(String title, String content, String staffId, String staffIds) {
        if (!taskIsRunning) {
            // Set on the UI thread before execute, so a second call made before the background
            // work starts is already ignored.
            taskIsRunning = true;
            DialogProgressUtil2.showProgress(mActivity);
            new LoginTask().execute(title, content, staffId, staffIds);
        }
    }

    /**
     * Codes: -1 means no response, 1 means sent and -102 means the server refused; the flag and
     * dialog are reset for all of them.
     */
    private class LoginTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPostExecute(Integer result) {
            taskIsRunning = false;
            DialogProgressUtil2.hideProgress();
            if (result == -1) {
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
            } else if (result == 1) {
                // The fixed success text is shown before finish closes the activity.
                WBaseAction.showToastMsg(mActivity, "发送成功");
                mActivity.finish();
            } else if (result == -102) {
                WBaseAction.showToastMsg(mActivity, msg);
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            taskIsRunning = true;
            Map<String, Object> bodyParams = new HashMap<String, Object>();
            bodyParams.put("title", params[0]);
            bodyParams.put("content", params[1]);
            bodyParams.put("staffId", params[2]);
            // The recipient ids are sent as the single string the caller passed in.
            bodyParams.put("staffIds", params[3]);
            Object object = SysUtil.HttpPost(ActionURL.SEND_MESSAGE_URL, bodyParams);
            if (object == null) {
                return -1;
            }
            AjaxJson ajaxJson = WBaseAction.getResponse(object);
            if (ajaxJson.isSuccess()) {
                return 1;
            } else {
                msg = ajaxJson.getMsg();
                return -102;
            }
        }
    }
}
