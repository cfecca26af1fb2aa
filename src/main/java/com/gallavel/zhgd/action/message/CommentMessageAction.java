/*
 * Loads a staff member's message list page by page (15 per page) and hands the growing list to the
 * comment fragment. GetCommentList starts a background task that POSTs the staff id, with the page
 * number in the query string. The task either restarts from page 1 or appends the next page to the
 * shared items list. Both pageIndex and items persist between calls, so successive "0" calls walk
 * forward through the pages. onPostExecute runs on the UI thread, hides the progress dialog and
 * maps the task's result code to a toast or a fragment refresh.
 */
package com.gallavel.zhgd.action.message;

import android.os.AsyncTask;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.message.CommentMessageFragment;
import com.gallavel.zhgd.activity.message.MessageActivity;
import com.gallavel.zhgd.entity.MessageEntity;
import com.gallavel.zhgd.entity.PageInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentMessageAction {

    private static final String TAG = CommentMessageAction.class.getSimpleName();
    /**
     * Server message from the last unsuccessful response; written in doInBackground and shown by
     * onPostExecute for code -102.
     */
    private String msg;
    /**
     * Makes GetCommentList ignore calls while a task is in flight; set true in doInBackground and
     * cleared in onPostExecute.
     */
    private boolean taskIsRunning = false;
    private CommentMessageFragment fragment;
    /**
     * Entries accumulated over all pages loaded since the last restart; replaced by a new list
     * rather than modified in place.
     */
    private List<MessageEntity> items;
    private MessageActivity mActivity;
    /**
     * One-based number of the next page to request; it advances after each page that is within
     * range.
     */
    private int pageIndex = 1;
    /**
     * Result code for a successful response whose data is null.
     */
    private int SYSTEM_ERROR = 120;
    /**
     * Result code for a request past the last page, or for a response with no page info.
     */
    private int FINISH = 999;

    public CommentMessageAction(CommentMessageFragment fragment, MessageActivity activity) {
        this.mActivity = activity;
        this.fragment = fragment;
        this.items = new ArrayList<MessageEntity>();
    }

    /**
     * A pullUp of "0" fetches the next page and any other value restarts from page 1. While a task
     * is running, the call does nothing and shows no progress dialog.
     */
    public void GetCommentList(String pullUp, String staffId) {
        if (!taskIsRunning) {
            DialogProgressUtil2.showProgress(mActivity);
            new CommentListTask().execute(pullUp, staffId);
        }
    }

    /**
     * Result codes: -1 means no response, 1 means a page was processed, -102 means the server
     * reported failure, SYSTEM_ERROR means empty data and FINISH means no more pages.
     */
    private class CommentListTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPostExecute(Integer result) {
            taskIsRunning = false;
            DialogProgressUtil2.hideProgress();
            if (result == -1) {
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_net_error));
            } else if (result == 1) {
                fragment.notifyDataSetChanged(items);
                fragment.onRefreshComplete();
            } else if (result == -102) {
                WBaseAction.showToastMsg(mActivity, msg);
            } else if (result == SYSTEM_ERROR) {
                WBaseAction.showToastMsg(mActivity, mActivity.getString(R.string.msg_system_error));
            } else if (result == FINISH) {
                // Suppose pages 1 to 3 of 3 are loaded, so pageIndex is 4. The next "0" call sees
                // 3 < 4 and returns FINISH, and only a toast is shown. If the list is still empty
                // (a restart where the server reports 0 pages, since 0 < 1), the empty list is
                // pushed instead so the fragment shows it.
                if (items.size() > 0) {
                    WBaseAction.showToastMsg(mActivity, "已全部加载完毕");
                } else {
                    fragment.notifyDataSetChanged(items);
                }
                fragment.onRefreshComplete();
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            taskIsRunning = true;
            String pullUp = params[0];
            Map<String, Object> bodyParams = new HashMap<String, Object>();
            // The staff id goes in the POST body while the paging values travel in the query
            // string.
            bodyParams.put("staffId", params[1]);

            // Any value other than "0" restarts the list from the first page
            if (!pullUp.equals("0")) {
                items = new ArrayList<MessageEntity>();
                pageIndex = 1;
            }
            // With pageIndex 2 this requests "...?pageSize=15&pageNum=2".
            String url = ActionURL.MESSAGE_LIST_URL + "?pageSize=15&pageNum=" + pageIndex;
            Object object = SysUtil.HttpPost(url, bodyParams);
            // A null result from HttpPost is treated as a network failure.
            if (object == null) {
                return -1;
            }
            AjaxJson ajaxJson = WBaseAction.getResponse(object);
            if (ajaxJson.isSuccess()) {
                if (ajaxJson.getData() != null) {
                    PageInfoEntity pageInfoEntity = WBaseAction.getResponseData(ajaxJson, PageInfoEntity.class);
                    // Returning FINISH here leaves pageIndex unchanged, so later calls keep
                    // getting FINISH until a restart.
                    if (pageInfoEntity == null || pageInfoEntity.getPages() < pageIndex) {
                        return FINISH;
                    } else {
                        if (pageInfoEntity.getList() != null && pageInfoEntity.getList().size() > 0) {
                            // A new list: the adapter's one changes only when onPostExecute hands this over.
                            items = new ArrayList<MessageEntity>(items);
                            items.addAll(items.size(), pageInfoEntity.getList());
                        }
                        // Advances even when the page carried no entries.
                        pageIndex++;
                    }
                } else {
                    return SYSTEM_ERROR;
                }
                return 1;
            } else {
                // Stored in the field because onPostExecute only receives the integer code.
                msg = ajaxJson.getMsg();
                return -102;
            }
        }
    }
}
