/*
 * Loads the about-us content for AboutUsActivity. GetAboutUs shows a progress dialog and starts an
 * AsyncTask that posts type=about to ABOUT_US_URL in the background. On the UI thread the task
 * then hides the dialog and either hands the collected CmsEntity list to the activity's initData
 * or shows a toast. The background and UI steps share only the outer fields items, msg and
 * taskIsRunning, plus an integer result code.
 */
package com.gallavel.zhgd.action.mine;

import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.mine.AboutUsActivity;
import com.gallavel.zhgd.entity.CmsEntity;
import com.gallavel.zhgd.entity.PageInfoSystemEntity;
import com.gallavel.zhgd.entity.PageInfoTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AboutUsAction {

    private final static String TAG = AboutUsAction.class.getSimpleName();

    /**
     * Keeps GetAboutUs from starting a second task. It is set inside doInBackground and cleared in
     * onPostExecute.
     */
    private boolean taskIsRunning = false;

    //初始化 HttpResponse消息
    private String msg;
    /**
     * Result code for a response that reports success but carries null data. The value 120 only
     * has to differ from the other codes, which are 1, -1 and -102.
     */
    private int SYSTEM_ERROR = 120;

    /**
     * Rows received from the server. Each successful fetch appends after whatever the list already
     * holds, and this same list object is passed to initData.
     */
    private List<CmsEntity> items;

    private AboutUsActivity mActivity;

    public AboutUsAction(AboutUsActivity activity) {

        this.mActivity = activity;

        items = new ArrayList<>();

    }

    public void GetAboutUs() {
        if (!taskIsRunning) {
            DialogProgressUtil2.showProgress(mActivity);

            new aboutUsTask().execute();
        }
    }

    private class aboutUsTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPostExecute(Integer result) {

            taskIsRunning = false;

            DialogProgressUtil2.hideProgress();

            // Codes come from doInBackground: -1 means no HTTP result, 1 success, -102 a server
            // refusal with its text in msg, and SYSTEM_ERROR success with no data. Any other value
            // shows nothing.
            if (result == -1) {
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
            } else if (result == 1) {
                mActivity.initData(items);
            } else if (result == -102) {
                WBaseAction.showToastMsg(mActivity, msg);
            }else if (result == SYSTEM_ERROR) {
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_system_error));
            }
        }

        @Override
        protected Integer doInBackground(String... params) {

            taskIsRunning = true;
            Map<String, Object> map = new HashMap<>();

            map.put("type","about");

            // A null return is treated as a network failure.
            Object httpResult = SysUtil.HttpPost(ActionURL.ABOUT_US_URL, map);

            if (null == httpResult) {
                return -1;
            } else {
                AjaxJson json = WBaseAction.getResponse(httpResult);
                if (json.isSuccess()) {
                    if (json.getData() != null){
                        // A missing page info or an empty list still yields 1, so initData then
                        // receives the list unchanged.
                        PageInfoTypeEntity pageInfoTypeEntity = WBaseAction.getResponseData(json,PageInfoTypeEntity.class);
                        PageInfoSystemEntity pageInfoSystemEntity = pageInfoTypeEntity != null ? pageInfoTypeEntity.getPageInfo() : null;
                        if (pageInfoSystemEntity != null && pageInfoSystemEntity.getList() != null && pageInfoSystemEntity.getList().size()>0){
                            items.addAll(items.size(),pageInfoSystemEntity.getList());
                        }
                        return 1;
                    }else {
                        return SYSTEM_ERROR;
                    }
                } else {
                    // Kept in the outer field so onPostExecute can show the server's own message.
                    msg = json.getMsg();
                    return -102;
                }
            }
        }
    }
}
