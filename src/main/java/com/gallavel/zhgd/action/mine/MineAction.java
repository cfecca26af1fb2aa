/*
 * Loads a staff record for MineActivity by account. doStaff shows a progress dialog, marks a task
 * as running and starts StaffTask, which GETs STAFF_URL followed by "/" and the account.
 * onPostExecute clears the flag, hides the dialog and shows a toast on network or server failure.
 * A successful load is stored in staffEntity, and no UI step follows it here.
 */
package com.gallavel.zhgd.action.mine;

import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.mine.MineActivity;
import com.gallavel.zhgd.entity.StaffEntity;

import org.apache.http.HttpEntity;

public class MineAction {

    private final static String TAG = MineAction.class.getSimpleName();

    /**
     * Set before execute, so a second doStaff call while a request is pending does nothing.
     */
    private boolean taskIsRunning = false;

    //初始化 HttpResponse消息
    private String msg;

    private MineActivity mActivity;

    /**
     * Written on the background thread when the server reports success.
     */
    private StaffEntity staffEntity;

    public MineAction(MineActivity activity) {

        this.mActivity = activity;

    }

    public void doStaff(String account) {
        if (!taskIsRunning) {
            DialogProgressUtil2.showProgress(mActivity);
            taskIsRunning = true;

            new StaffTask().execute(account);
        }
    }

    private class StaffTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPostExecute(Integer result) {

            taskIsRunning = false;

            DialogProgressUtil2.hideProgress();

            // A result of 1 reaches no branch, so success only hides the dialog.
            if (result == -1) {
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
            } else if (result == -102) {
                WBaseAction.showToastMsg(mActivity, msg);
            }
        }

        @Override
        protected Integer doInBackground(String... params) {

            taskIsRunning = true;


            // Example: account "a100" requests STAFF_URL + "/a100".
            String url = ActionURL.STAFF_URL + "/" + params[0];

            HttpEntity httpResult = SysUtil.HttpGet(url);

            if (null == httpResult) {
                return -1;
            } else {
                AjaxJson json = WBaseAction.getResponseResult(httpResult);
                if (json.isSuccess()) {

                    staffEntity = WBaseAction.getResponseData(json, StaffEntity.class);

                    return 1;
                } else {
                    // Saved so the UI thread can show the server's text when the result is -102.
                    msg = json.getMsg();
                    return -102;
                }
            }
        }
    }
}
