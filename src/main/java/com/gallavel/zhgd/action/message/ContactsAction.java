/*
 * Loads the staff contacts for a company, project and sub-project and hands them to
 * ContactsActivity. doContacts shows a progress dialog and starts a background task. The task
 * POSTs the three ids as name-value pairs and converts each element of the response data into a
 * StaffEntity. On the UI thread, the result code either refreshes the activity's list or shows a
 * toast.
 */
package com.gallavel.zhgd.action.message;

import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.message.ContactsActivity;
import com.gallavel.zhgd.entity.StaffEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ContactsAction {
    private static final String TAG = ContactsAction.class.getSimpleName();
    /**
     * Server message from an unsuccessful response, shown for code -102.
     */
    private String msg;
    /**
     * Makes doContacts ignore calls while a task runs; set in doInBackground and cleared in
     * onPostExecute.
     */
    private boolean taskIsRunning = false;
    /**
     * Created once in the constructor; each successful run appends converted entries to it.
     */
    private List<StaffEntity> items;
    private ContactsActivity mActivity;

    public ContactsAction(ContactsActivity activity) {
        this.mActivity = activity;
        this.items = new ArrayList<StaffEntity>();
    }

    /**
     * The argument order must match the params indexes the task reads: company, project, then
     * sub-project.
     */
    public void doContacts(String companyId, String projectId,
                            String projectSubId) {
        if (!taskIsRunning) {
            DialogProgressUtil2.showProgress(mActivity);
            new HomeTask().execute(companyId, projectId, projectSubId);
        }
    }

    private class HomeTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPostExecute(Integer result) {
            taskIsRunning = false;
            DialogProgressUtil2.hideProgress();
            if (result == -1) {
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
            } else if (result == 1) {
                mActivity.notifyDataSetChanged(items);
            } else if (result == -102) {
                WBaseAction.showToastMsg(mActivity, msg);
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            taskIsRunning = true;
            // Sent as form-style name-value pairs rather than the map body used by the other
            // actions in this package.
            LinkedList<BasicNameValuePair> bodyParams = new LinkedList<BasicNameValuePair>();
            bodyParams.add(new BasicNameValuePair("companyId", params[0]));
            bodyParams.add(new BasicNameValuePair("projectId", params[1]));
            bodyParams.add(new BasicNameValuePair("projectSubId", params[2]));
            Object object = SysUtil.HttpPost(ActionURL.CONTACT_STAFF_URL, bodyParams);
            if (object == null) {
                return -1;
            }
            AjaxJson ajaxJson = WBaseAction.getResponse(object);
            if (ajaxJson.isSuccess()) {
                // Data is read as a raw list whose elements are converted one by one by map2bean.
                List maps = (List) ajaxJson.getData();
                // Null or empty data still returns 1, so the activity is refreshed with the list
                // as it stands.
                if (maps != null && maps.size() > 0) {
                    StaffEntity entity;
                    for (int i = 0; i < maps.size(); i++) {
                        entity = (StaffEntity) WBaseAction.map2bean(maps.get(i), StaffEntity.class);
                        items.add(entity);
                    }
                }
                return 1;
            } else {
                msg = ajaxJson.getMsg();
                return -102;
            }
        }
    }
}
