/*
 * Uploads one image given as a FileBase64Bean and returns the server's stored image string.
 * doInBackground posts fileType and fileData through advancedHttpPost to UPLOAD_URL and, on
 * success, reads the response data as a String. onPostExecute shows a success or failure toast and
 * calls the listener only on success.
 */
package com.gallavel.zhgd.action.mine;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.local.FileBase64Bean;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.action.ActionURL;

import java.util.HashMap;
import java.util.Map;

public class ImageUploadTask extends AsyncTask<Void, Void, Integer> {
    private static final String TAG = ImageUploadTask.class.getSimpleName();

    private Activity mActivity;
    private FileBase64Bean data;
    /**
     * Set only when an upload succeeds; it is the value the listener receives.
     */
    private String image;

    TaskCompletListener listener;


    public interface TaskCompletListener {
       void taskComplet(String image);
    }

    public ImageUploadTask(Activity activity, TaskCompletListener listener, FileBase64Bean bean) {
        this.mActivity = activity;
        this.data = bean;
        this.listener = listener;

    }

    @Override
    protected void onPostExecute(Integer result) {
        // Both -1 and -102 show the same failure toast, with no detail from the server.
        if (result == 1) {
            Toast.makeText(mActivity, "上传成功", Toast.LENGTH_SHORT).show();

            listener.taskComplet(image);
        } else {
            Toast.makeText(mActivity, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {

        Map<String, Object> param = new HashMap<String, Object>();

        param.put("fileType", data.getFileType());
        param.put("fileData", data.getFileDase64ByByteArray());

        Object httpResult = SysUtil.advancedHttpPost(ActionURL.UPLOAD_URL, param);
        // This parse supplies the image string read below, while json supplies the success check.
        // Both come from the same httpResult.
        AjaxJson response = WBaseAction.getResponse(httpResult);

        if (null == httpResult) {
            return -1;
        } else {
            Log.i(TAG, "obj = " + httpResult.toString());
            AjaxJson json = WBaseAction.getResponse(httpResult);

            Log.i(TAG, "j = " + json.toString());
            if (json.isSuccess()) {
                image = WBaseAction.getResponseData(response, String.class);
                return 1;
            } else {
                return -102;
            }
        }
    }

}
