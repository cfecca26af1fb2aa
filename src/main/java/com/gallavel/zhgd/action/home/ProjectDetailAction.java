/*
 * Fetches one project's details and passes them to ProjectDetailActivity.getProjectdetail.
 * doProjectDetail starts HomeTask unless taskIsRunning is set, and shows no progress dialog. The
 * task GETs PROJECT_DETAIL_URL/id, converts the response data into a single ProjectEntity, and
 * returns -1, 1 or -102. onPostExecute clears the flag and then either delivers the entity or
 * shows a toast.
 */
package com.gallavel.zhgd.action.home;

import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.home.ProjectDetailActivity;
import com.gallavel.zhgd.entity.ProjectEntity;

import org.apache.http.HttpEntity;

/**
 * 项目详情Action类
 */
public class ProjectDetailAction{

    private static final String TAG = ProjectDetailAction.class.getSimpleName();

    private ProjectDetailActivity mActivity;
    /**
     * Checked in doProjectDetail, raised in doInBackground and cleared in onPostExecute.
     */
    private boolean taskIsRunning = false;
    private String msg;
    /**
     * Result of the latest successful request; written on the worker thread before onPostExecute
     * reads it.
     */
    private ProjectEntity projectEntity;

    public ProjectDetailAction(ProjectDetailActivity activity){
        mActivity = activity;
    }

    /**
     * 项目查询
     */
    public void doProjectDetail(String userId) {
        if (!taskIsRunning) {
            // The argument becomes params[0], the last path segment of the request.
            new HomeTask().execute(userId);
        }
    }

    private class HomeTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPostExecute(Integer v) {
            taskIsRunning = false;
            if(v == -1){
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
            }else if (v == 1) {
                // Only the success path delivers the entity; failures leave the activity untouched
                // apart from the toast.
                mActivity.getProjectdetail(projectEntity);
            }else if(v == -102){
                WBaseAction.showToastMsg(mActivity, msg);

            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            taskIsRunning = true;
            // For example, 9 gives PROJECT_DETAIL_URL + "/9".
            String mUrl = ActionURL.PROJECT_DETAIL_URL+"/"+params[0];
            HttpEntity entity = SysUtil.HttpGet(mUrl);
            if(entity == null)
                return -1;
            else{
                AjaxJson json = WBaseAction.getResponseResult(entity);
	
                if(json.isSuccess()){
                    // Unlike the list actions, this converts the data as one object instead of
                    // iterating over a list.
                    projectEntity =  WBaseAction.getResponseData(json, ProjectEntity.class);
                    return 1;
                }else{
                    msg = json.getMsg();
                    // Any failure the server reports becomes -102, with its text in msg.
                    return -102;
                }
            }
        }
    }
}
