/*
 * Static helper that keeps one progress dialog and the activity that showed it, so any screen can
 * show or hide loading and post a toast. Each showProgress overload sets isShowing and ends in the
 * three-argument form, which supplies default title and message text. showMessage uses the
 * activity from the latest showProgress and does nothing before the first call.
 */
package com.gallavel.plugins.progress;

import android.app.Activity;
import android.widget.Toast;

public class DialogProgressUtil {
    private static DialogProgress dialog = null;
    /**
     * Any show call sets it true, and only hideProgress clears it, and only when a dialog exists.
     * A back-key cancel leaves it true.
     */
    public static boolean isShowing = false;
    private static Activity activity = null;

    public static void showProgress(Activity activity) {
        isShowing = true;
        showProgress(activity, "正在加载中", "请稍候...");
    }

    public static void showProgress(Activity activity, String title) {
        isShowing = true;
        showProgress(activity, title, "请稍候...");
    }

    /**
     * Every call creates a new dialog and replaces the stored one, dismissing it first while its
     * screen lives. The back key cancels it;
     * touches outside do not.
     */
    public static void showProgress(Activity activity, String title, String msg) {
        isShowing = true;
        // The stored activity is checked rather than the new one, because the old dialog belongs
        // to it; dismissal is skipped once that activity is finishing.
        if (dialog != null && !DialogProgressUtil.activity.isFinishing()) {
            dialog.dismiss();
        }
        DialogProgressUtil.activity = activity;
        dialog = DialogProgress.createDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    public static void hideProgress() {
        if (dialog != null) {
            isShowing = false;
            dialog.dismiss();
        }
    }

    public static void showMessage(String message) {
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
