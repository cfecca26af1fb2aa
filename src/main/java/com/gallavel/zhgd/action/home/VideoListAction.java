/*
 * Loads the video list for a project and passes it to VideoActivity.notifyDataSetChanged.
 * getVideoList shows a progress dialog with the text 加载中... and starts VideoTask unless a request
 * is already running. The task GETs VIDEO_LIST_URL with the id as the projectId query parameter
 * and maps each returned element to a VideoEntity. onPostExecute clears the busy flag, hides the
 * dialog only when the result is not 1, and then refreshes the activity or shows a toast.
 */
package com.gallavel.zhgd.action.home;

import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.home.VideoActivity;
import com.gallavel.zhgd.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * 项目视频列表Action类
 */
public class VideoListAction {

    private static final String TAG = VideoListAction.class.getSimpleName();

    /**
     * Shared with VideoTask: written off the UI thread and read in onPostExecute.
     */
    private List<VideoEntity> items;
    private VideoActivity mActivity;
    /**
     * Checked by getVideoList, raised in doInBackground and cleared in onPostExecute.
     */
    private boolean taskIsRunning = false;
    /**
     * Server message for the -102 toast.
     */
    private String msg;


    public VideoListAction(VideoActivity activity){
        mActivity = activity;
        items = new ArrayList<>();
    }

    /**
     * 项目视频列表查询
     */
    public void getVideoList(String companyId) {
        if (!taskIsRunning) {
            // Shows the dialog with an empty title and the loading text.
            DialogProgressUtil2.showProgress(mActivity,"","加载中...");
            // The id becomes params[0], which is used as the projectId query value.
            new VideoTask().execute(companyId);
        }
    }

    private class VideoTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPostExecute(Integer v) {
            taskIsRunning = false;
            // Only failure codes hide the dialog here; on 1 it is still showing when this method
            // returns.
            if(v != 1){
                DialogProgressUtil2.hideProgress();
            }
            if(v == -1){
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
            }else if (v == 1) {
                mActivity.notifyDataSetChanged(items);
            }else if(v == -102){
                WBaseAction.showToastMsg(mActivity, msg);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Integer doInBackground(String... params) {
            taskIsRunning = true;
            // For example, id 4 gives VIDEO_LIST_URL + "?projectId=4".
            String mUrl = ActionURL.VIDEO_LIST_URL + "?projectId="+params[0];
            HttpEntity entity = SysUtil.HttpGet(mUrl);
            // A null entity from HttpGet means no response, which is code -1.
            if(entity == null)
                return -1;
            else{
                AjaxJson json = WBaseAction.getResponseResult(entity);
                if(json.isSuccess()){
                    // Unchecked cast that expects a list of maps; a null or empty list returns 1
                    // with no videos.
                    List<Map<String, Object>> list = (List<Map<String, Object>>)json.getData();
                    if(list != null && list.size() > 0){
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Object> m = list.get(i);
                            VideoEntity videoEntity = (VideoEntity) WBaseAction.map2bean(m, VideoEntity.class);
                             items.add(videoEntity);
                        }
                    }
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
