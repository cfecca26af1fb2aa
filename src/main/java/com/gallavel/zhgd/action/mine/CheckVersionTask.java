/*
 * Asks the server for the current client version and tells a listener whether it is newer than the
 * installed build. doInBackground posts type=client as a name-value pair to SYSTEM_VERSION and
 * parses a VersionEntity. onPostExecute compares its version code with
 * AndroidOSUtil.getVersionCode and calls taskComplet with true or false. When the request failed
 * it shows a network toast or the server's message instead.
 */
package com.gallavel.zhgd.action.mine;

import android.app.Activity;
import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.sqlite.Const;
import com.gallavel.util.AndroidOSUtil;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.entity.VersionEntity;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CheckVersionTask extends AsyncTask<Void, Void, Integer> implements Const {
    private static final String TAG = CheckVersionTask.class.getSimpleName();
    TaskCompletListener mLister;

    Activity mActivity;
    AjaxJson json;

    public interface TaskCompletListener {
        public void taskComplet(boolean isUpdate);
    }

    public CheckVersionTask(Activity activity, TaskCompletListener lister) {
        this.mActivity = activity;
        this.mLister = lister;
    }

    /**
     * Null until a successful response is parsed. A null value counts as no update.
     */
    private VersionEntity version;

    @Override
    protected void onPostExecute(Integer result) {
        if (result == 1) {
            // The comparison is strictly greater, so equal codes report false. Example: server 8
            // against installed 7 gives true.
            if (version != null && version.getVersionCode() > AndroidOSUtil.getVersionCode(mActivity)) {//版本大于当前版本更新
                mLister.taskComplet(true);
            } else {
                mLister.taskComplet(false);
            }
        } else if (result == -1) {
            WBaseAction.showToastNetError(mActivity);
        } else {
            // Any status other than 1 or -1 lands here, and json then holds the server's message.
            WBaseAction.showToastMsg(mActivity, json.getMsg());
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {

        LinkedList<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("type", "client"));
        Object httpResult = SysUtil.HttpPost(ActionURL.SYSTEM_VERSION, param);

        if (null == httpResult) {

            return -1;
        } else {
            json = WBaseAction.getResponse(httpResult);
            if (json.isSuccess()) {

                version = WBaseAction.getResponseData(json, VersionEntity.class);

                return 1;

            } else {

                return json.getStatus();
            }
        }
    }

}
