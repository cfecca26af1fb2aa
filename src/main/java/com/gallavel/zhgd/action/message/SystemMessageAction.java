/*
 * Loads bulletin-type system messages page by page (15 per page) into the system message fragment.
 * GetSystemList starts a background task that restarts or appends, with pageIndex and items kept
 * across calls as the paging state. The response data wraps the page info inside a type entity,
 * which the task unwraps before checking the page count. Unlike the comment list, no progress
 * dialog is shown.
 */
package com.gallavel.zhgd.action.message;

import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.message.MessageActivity;
import com.gallavel.zhgd.activity.message.SystemMessageFragment;
import com.gallavel.zhgd.entity.CmsEntity;
import com.gallavel.zhgd.entity.PageInfoSystemEntity;
import com.gallavel.zhgd.entity.PageInfoTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMessageAction {
    private static final String TAG = SystemMessageAction.class.getSimpleName();
    private String msg;
    private boolean taskIsRunning = false;
    private SystemMessageFragment fragment;
    /**
     * Entries gathered since the last restart; replaced with a new list rather than changed in
     * place.
     */
    private List<CmsEntity> items;
    private MessageActivity mActivity;
    private int SYSTEM_ERROR = 120;
    private int FINISH = 999;
    /**
     * One-based next page to request; advanced after each in-range page.
     */
    private int pageIndex = 1;

    public SystemMessageAction(SystemMessageFragment fragment, MessageActivity activity) {
        this.mActivity = activity;
        this.fragment = fragment;
        this.items = new ArrayList<CmsEntity>();
    }

    /**
     * A pullUp of "0" loads the next page and anything else restarts from page 1. Calls made while
     * a task runs are ignored.
     */
    public void GetSystemList(String pullUp) {
        if (!taskIsRunning) {
            new CommentListTask().execute(pullUp);
        }
    }

    private class CommentListTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPostExecute(Integer result) {
            taskIsRunning = false;
            if (result == -1) {
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
            } else if (result == 1) {
                fragment.notifyDataSetChanged(items);
                fragment.onRefreshComplete();
            } else if (result == -102) {
                WBaseAction.showToastMsg(mActivity, msg);
            } else if (result == FINISH) {
                // If pages ran out with entries already loaded, only a toast is shown. An empty
                // list is still pushed so the fragment displays it.
                if (items.size() > 0) {
                    WBaseAction.showToastMsg(mActivity, "已全部加载完毕");
                } else {
                    fragment.notifyDataSetChanged(items);
                }
                fragment.onRefreshComplete();
            } else if (result == SYSTEM_ERROR) {
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_system_error));
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            taskIsRunning = true;
            String pullUp = params[0];
            Map<String, Object> bodyParams = new HashMap<String, Object>();
            // Restricts the request to the "bulletin" type.
            bodyParams.put("type", "bulletin");

            // Any value other than "0" restarts the list from the first page
            if (!pullUp.equals("0")) {
                items = new ArrayList<CmsEntity>();
                pageIndex = 1;
            }
            // With pageIndex 3 this requests "...?pageSize=15&pageNum=3".
            String url = ActionURL.SYSTEM_MESSAGE_LIST_URL + "?pageSize=15&pageNum=" + pageIndex;
            Object object = SysUtil.HttpPost(url, bodyParams);
            if (object == null) {
                return -1;
            }
            AjaxJson ajaxJson = WBaseAction.getResponse(object);
            if (ajaxJson.isSuccess()) {
                if (ajaxJson.getData() != null) {
                    PageInfoTypeEntity pageInfoTypeEntity = WBaseAction.getResponseData(ajaxJson, PageInfoTypeEntity.class);
                    // The page info sits one level down inside the type entity's data.
                    PageInfoSystemEntity pageInfoSystemEntity = pageInfoTypeEntity.getPageInfo();
                    // For example, if the server reports 2 pages and pageIndex is 3, the result is
                    // FINISH and pageIndex stays unchanged.
                    if (pageInfoSystemEntity.getPages() < pageIndex) {
                        return FINISH;
                    } else {
                        if (pageInfoSystemEntity.getList() != null && pageInfoSystemEntity.getList().size() > 0) {
                            // A new list: the adapter's one changes only when onPostExecute hands this over.
                            items = new ArrayList<CmsEntity>(items);
                            items.addAll(items.size(), pageInfoSystemEntity.getList());
                        }
                        // Advances even when the page carried no entries.
                        pageIndex++;
                    }
                } else {
                    return SYSTEM_ERROR;
                }
                return 1;
            } else {
                // Kept in the field because onPostExecute only receives the code.
                msg = ajaxJson.getMsg();
                return -102;
            }
        }
    }
}
