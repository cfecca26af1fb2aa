/*
 * Checks the server for a newer app build and offers to download it. The constructor shows a
 * progress dialog, and doInBackground posts type=version to SYSTEM_VERSION and keeps the first
 * CmsEntity returned. onPostExecute hides the dialog and compares that entity's content, read as
 * an integer version code, with the installed version code. A higher value opens a confirm dialog
 * whose download button starts MyUpAppServer with the URL and version. Otherwise a toast appears
 * and the listener is told false; the listener is not called when an update is offered.
 */
package com.gallavel.zhgd.action.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.dialog.DialogBulder;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.sqlite.Const;
import com.gallavel.util.AndroidOSUtil;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.entity.CmsEntity;
import com.gallavel.zhgd.entity.PageInfoSystemEntity;
import com.gallavel.zhgd.entity.PageInfoTypeEntity;
import com.gallavel.zhgd.receiver.MyUpAppServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUpgradeTask extends AsyncTask<Void, Void, Integer> implements Const {
    private static final String TAG = AppUpgradeTask.class.getSimpleName();
    TaskCompletListener mLister;

    Activity mActivity;
    /**
     * Parsed response, written on the background thread and read in onPostExecute for the error
     * message.
     */
    AjaxJson json;

    private List<CmsEntity> items;
    /**
     * First list entry from the response, or null when the list was missing or empty. Its content
     * holds the version code and its urlImage01 the download URL.
     */
    private CmsEntity cmsEntity;

    public interface TaskCompletListener {
        public void taskComplet(boolean isUpdate);
    }

    public AppUpgradeTask(Activity activity, TaskCompletListener lister) {
        // Shown here rather than in onPreExecute, so the task should be executed once it is built;
        // onPostExecute is what hides it.
        DialogProgressUtil2.showProgress(activity);
        this.mActivity = activity;
        this.mLister = lister;

        items = new ArrayList<>();

    }

    @Override
    protected void onPostExecute(Integer result) {
        DialogProgressUtil2.hideProgress();
        if (result == 1) {
            // content must parse as a decimal int, or Integer.valueOf throws
            // NumberFormatException. Example: content "15" against installed code 14 opens the
            // dialog, while "14" or a null cmsEntity falls to the up-to-date toast.
            if (cmsEntity != null && Integer.valueOf(cmsEntity.getContent()) > AndroidOSUtil.getVersionCode(mActivity)) {//版本大于当前版本更新
                DialogBulder build = new DialogBulder(mActivity).setTitle("检查更新").setMessage("检测到新版本：" + cmsEntity.getTitle()).setButtons("立即下载", "取消",
                        new DialogBulder.OnDialogButtonClickListener() {

                            @Override
                            public void onDialogButtonClick(Context context, DialogBulder dialog, Dialog dialogObj, int layId, int which) {
                                // Only which == 0 starts the download. Every click, that one
                                // included, dismisses the dialog.
                                if (which == 0) {
                                    doUpdate(cmsEntity.getUrlImage01(), cmsEntity.getContent());
                                }
                                dialogObj.dismiss();
                            }
                        });

                build.create().show();

            } else {
                WBaseAction.showToastMsg(mActivity, "已是最新版本");
                mLister.taskComplet(false);
            }

        } else if (result == -1) {
            WBaseAction.showToastNetError(mActivity);
        } else {
            WBaseAction.showToastMsg(mActivity, json.getMsg());
        }
    }

    /*下载*/
    private void doUpdate(String url, String version) {
        Log.i(TAG, "url = " + url + ", code = " + version);

        // The service receives the app name, download URL and version under the extra keys
        // app_name, down_url and v_num.
        Intent updateIntent = new Intent(mActivity, MyUpAppServer.class);
        updateIntent.putExtra("app_name", mActivity.getResources().getString(R.string.app_name));
        updateIntent.putExtra("down_url", url);
        updateIntent.putExtra("v_num", version);
        mActivity.startService(updateIntent);
    }

    @Override
    protected Integer doInBackground(Void... params) {

        Map<String, Object> map = new HashMap<>();

        map.put("type","version");

        Object httpResult = SysUtil.HttpPost(ActionURL.SYSTEM_VERSION, map);

        if (null == httpResult) {

            return -1;
        } else {
            json = WBaseAction.getResponse(httpResult);
            if (json.isSuccess()) {
                PageInfoTypeEntity pageInfoTypeEntity = WBaseAction.getResponseData(json,PageInfoTypeEntity.class);
                PageInfoSystemEntity pageInfoSystemEntity = pageInfoTypeEntity != null ? pageInfoTypeEntity.getPageInfo() : null;
                if (pageInfoSystemEntity != null && pageInfoSystemEntity.getList() != null && pageInfoSystemEntity.getList().size()>0){
                    items.addAll(items.size(),pageInfoSystemEntity.getList());
                    // Only the first entry is taken as the release to compare against.
                    cmsEntity = items.get(0);
                }
                // Success is reported even when no entry came back; onPostExecute then treats the
                // null cmsEntity as up to date.
                return 1;

            } else {

                // The server status becomes the result code, which makes onPostExecute show
                // json.getMsg().
                return json.getStatus();
            }
        }
    }

}
