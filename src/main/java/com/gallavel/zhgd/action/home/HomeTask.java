/*
 * Standalone AsyncTask that fetches the home summary for one id and reports it through
 * TaskCompletListener. doInBackground GETs HOME_URL/id/home and maps each list element to a
 * HomeEntity. onPostExecute always calls taskComplet: on success it passes the filled list,
 * otherwise it shows a toast first. Unlike the Action classes, it shows no progress dialog and
 * keeps no busy flag.
 */
package com.gallavel.zhgd.action.home;

import android.app.Activity;
import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.sqlite.Const;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.entity.HomeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * 项目概况查询任务
 */
@SuppressWarnings("unused")
public class HomeTask extends AsyncTask<String, Void, Integer> implements Const {

    /**
     * An AsyncTask instance runs only once, so this list starts empty for each request and stays
     * empty on failure.
     */
    private List<HomeEntity> items;
    Activity mActivity;
    TaskCompletListener listener;
    private String msg;

    public HomeTask(Activity mActivity, TaskCompletListener listener) {
        this.mActivity = mActivity;
        this.listener = listener;
        items = new ArrayList<>();
    }

    @Override
    protected void onPostExecute(Integer v) {
        if (v == 1)
            listener.taskComplet(items);
        else {
            // A result of -1 means no response and shows the network error string; any other code
            // shows the server message.
            WBaseAction.showToastMsg(mActivity, v == -1 ? mActivity.getString(R.string.msg_net_error) : msg);
            listener.taskComplet(items);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Integer doInBackground(String... params) {
        // For example, id 5 gives HOME_URL + "/5/home".
        String mUrl = ActionURL.HOME_URL + "/" + params[0] + "/home";
        HttpEntity entity = SysUtil.HttpGet(mUrl);
        if (entity == null)
            return -1;
        else {
            AjaxJson json = WBaseAction.getResponseResult(entity);
            if (json.isSuccess()) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) json.getData();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> m = list.get(i);
                        HomeEntity homeEntity = (HomeEntity) WBaseAction.map2bean(m, HomeEntity.class);
                        items.add(homeEntity);
                    }
                }
                return 1;
            } else {
                msg = json.getMsg();
                // The server's own status is passed through as the result code instead of a fixed
                // value.
                return json.getStatus();
            }

        }
    }

    /**
     * Callback run on the UI thread from onPostExecute, on both the success and the failure path.
     */
    public interface TaskCompletListener {
        void taskComplet(List<HomeEntity> stateItems);
    }
}
