/*
 * Sends a new head image value as the headImg parameter to STAFF_URL and hands the parsed response
 * to the listener. The integer result is not inspected: onPostExecute always calls taskComplet, so
 * callers judge success from the AjaxJson themselves.
 */
package com.gallavel.zhgd.action.mine;

import android.app.Activity;
import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.sqlite.Const;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.action.ActionURL;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class EditHeadimgTask extends AsyncTask<String, Void, Integer> implements Const {
    Activity mActivity;
    AjaxJson json;

    TaskCompletListener listener;

    public interface TaskCompletListener {
        public void taskComplet(AjaxJson json);
    }

    public EditHeadimgTask(Activity activity, TaskCompletListener listener) {
        this.mActivity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // json is null when the post returned nothing, so the listener must handle a null
        // argument.
        listener.taskComplet(json);
    }

    @Override
    protected Integer doInBackground(String... params) {
        // The caller passes the head image value as the first parameter.
        String headimg = params[0] ;

        LinkedList<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("headImg", headimg));

        Object httpResult = SysUtil.HttpPost(ActionURL.STAFF_URL, param);

        if (null == httpResult) {
            return -1;
        }else {
            json = WBaseAction.getResponse(httpResult);

            return json.getStatus();
        }
    }

}
