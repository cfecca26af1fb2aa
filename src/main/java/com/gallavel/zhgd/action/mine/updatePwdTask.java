/*
 * Changes an account's password. doInBackground posts accountId, password and newPassword to
 * UPLOAD_PWD_URL. onPostExecute passes the response to the listener on success and shows a toast
 * otherwise.
 */
package com.gallavel.zhgd.action.mine;

import android.app.Activity;
import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.sqlite.Const;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.action.ActionURL;

import java.util.HashMap;
import java.util.Map;

public class updatePwdTask extends AsyncTask<String, Void, Integer> implements Const {
    Activity mActivity;
    AjaxJson json;

    TaskCompletListener listener;

    public interface TaskCompletListener {
        public void taskComplet(AjaxJson json);
    }

    public updatePwdTask(Activity activity, TaskCompletListener listener) {
        this.mActivity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // 1 means the server accepted the change and -1 means no HTTP result. Any other value is
        // the server status, and json then holds its message.
        if (result == 1) {
            listener.taskComplet(json);
        } else if (result == -1) {
            WBaseAction.showToastNetError(mActivity);
        } else {
            WBaseAction.showToastMsg(mActivity, json.getMsg());
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Callers must pass the account id, the current password and the new password, in that
        // order. Fewer than three parameters throws ArrayIndexOutOfBoundsException.
        String accountId = params[0]   ;
        String oldPwd    = params[1]   ;
        String newPwd    = params[2]   ;

        Map<String, Object> map = new HashMap<>();

        map.put("accountId" , accountId) ;
        // The current password goes under the key password and the new one under newPassword.
        map.put("password"      , oldPwd) ;
        map.put("newPassword"   , newPwd) ;

        Object httpResult = SysUtil.HttpPost(ActionURL.UPLOAD_PWD_URL, map);

        if (null == httpResult) {
            return -1;
        }else {
            json = WBaseAction.getResponse(httpResult);

            if (json.isSuccess()){

                return 1;
            }else {

                return json.getStatus();
            }
        }
    }

}
