/*
 * Loads the project list for a user id and passes it to ProjectListActivity.notifyDataSetChanged.
 * The request and its handling match ProjectAction; only the receiving activity differs. doProject
 * shows a progress dialog and starts ProjectTask unless the busy flag is set. The task POSTs an
 * empty form to PROJECT_LIST_URL/userId and collects ProjectEntity objects into the shared items
 * list. It returns -1 for no response, 1 for success or -102 for a server failure. onPostExecute
 * clears the flag, hides the dialog, and refreshes the list or shows a toast.
 */
package com.gallavel.zhgd.action.home;

import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.home.ProjectListActivity;
import com.gallavel.zhgd.entity.ProjectEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 项目列表Action类
 */
public class ProjectListAction {

    private static final String TAG = ProjectListAction.class.getSimpleName();

    /**
     * Filled by the worker thread and read in onPostExecute on the UI thread.
     */
    private List<ProjectEntity> items;
    private ProjectListActivity mActivity;
    /**
     * Read by doProject, set in doInBackground and reset in onPostExecute.
     */
    private boolean taskIsRunning = false;
    /**
     * Holds the server text for the -102 toast.
     */
    private String msg;

    public ProjectListAction(ProjectListActivity activity){
        mActivity = activity;
        items = new ArrayList<>();
    }

    /**
     * 项目查询
     */
    public void doProject(String userId) {
        if (!taskIsRunning) {
            DialogProgressUtil2.showProgress(mActivity);
            // The user id becomes params[0].
            new ProjectTask().execute(userId);
        }
    }

    private class ProjectTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPostExecute(Integer v) {
            // Reset before dispatching, so the next doProject call can start a request.
            taskIsRunning = false;
            DialogProgressUtil2.hideProgress();
            if(v == -1){
                DialogProgressUtil2.hideProgress();
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
            }else if (v == 1) {
                // Called on success even if the server sent an empty list.
                mActivity.notifyDataSetChanged(items);
            }else if(v == -102){
                DialogProgressUtil2.hideProgress();
                WBaseAction.showToastMsg(mActivity, msg);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Integer doInBackground(String... params) {
            taskIsRunning = true;
            // Empty form: the request carries no fields, and the id is in the path.
            LinkedList<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
            // For example, userId 8 posts to PROJECT_LIST_URL + "/8"; a null result means no
            // response.
            Object entity = SysUtil.HttpPost(ActionURL.PROJECT_LIST_URL+"/"+params[0], param);
            if(entity == null)
                return -1;
            else{
                // The Object from HttpPost is parsed with getResponse.
                AjaxJson json = WBaseAction.getResponse(entity);
                if(json.isSuccess()){
                    // Unchecked cast that expects a list of maps; null or empty data still returns
                    // 1.
                    List<Map<String, Object>> list = (List<Map<String, Object>>)json.getData();
                    if(list != null && list.size() > 0){
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Object> m = list.get(i);
                            ProjectEntity projectEntity = (ProjectEntity) WBaseAction.map2bean(m, ProjectEntity.class);
                            items.add(projectEntity);
                        }
                    }
                    return 1;
                }else{
                    msg = json.getMsg();
                    // Server-reported failures all map to -102, with the message kept in msg.
                    return -102;
                }
            }
        }
    }
}
