/*
 * Saves a staff member's profile fields by posting headImg, sex, position and projectId to
 * STAFF_URL plus "/" and the staff id. On a network failure onPostExecute shows a toast and hides
 * the shared progress dialog. Every other result goes straight to the listener with the parsed
 * response.
 */
package com.gallavel.zhgd.action.mine;

import android.app.Activity;
import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.sqlite.Const;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.action.ActionURL;

import java.util.HashMap;
import java.util.Map;

public class updateUserInfoTask extends AsyncTask<String, Void, Integer> implements Const {
    AjaxJson json;
    Activity mActivity;
    TaskCompletListener listener;

    public interface TaskCompletListener {
        public void taskComplet(AjaxJson json);
    }

    public updateUserInfoTask(Activity activity, TaskCompletListener lis) {
        this.mActivity = activity;
        this.listener = lis;
    }

    @Override
    protected void onPostExecute(Integer result) {

        if (result == -1) {
            WBaseAction.showToastNetError(mActivity);
            // The dialog is hidden here only for -1; on other results hiding it is left to the
            // listener.
            DialogProgressUtil2.hideProgress();
        } else {
            // json is non-null here, since only the -1 path skips parsing. The listener must check
            // isSuccess itself.
            listener.taskComplet(json);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Parameter order is 0 for the staff id used in the URL, then head image, sex, position
        // and project id. Fewer than five parameters throws ArrayIndexOutOfBoundsException.
        String headimg  = params[1]   ;
        String sex      = params[2]   ;
        String position = params[3]   ;
        String project  = params[4]   ;
        Map<String, Object> map = new HashMap<>();

        map.put("headImg",  headimg);
        map.put("sex"    ,  sex);
        map.put("position",  position) ;
        map.put("projectId", project) ;

        // Example: id "7" posts to STAFF_URL + "/7".
        Object httpResult = SysUtil.HttpPost(ActionURL.STAFF_URL + "/" + params[0], map);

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
