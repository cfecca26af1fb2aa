/*
 * Same single-dialog helper as DialogProgressUtil, built on DialogProgress2, with an empty default
 * message and an updateMessage call. updateMessage and hideProgress act only while isShowing is
 * true, so after hideProgress both do nothing until the next showProgress.
 */
package com.gallavel.plugins.progress;

import android.app.Activity;
import android.widget.Toast;

public class DialogProgressUtil2 {
    private static DialogProgress2 dialog = null;
    public static boolean isShowing = false;
    private static Activity activity = null;

    public static void showProgress(Activity activity) {
        isShowing = true;
        showProgress(activity, "正在加载中", "");
    }

    public static void showProgress(Activity activity, String title) {
        isShowing = true;
        showProgress(activity, title, "");
    }

    /**
     * Replaces any stored dialog with a new one, dismissing it first while its screen lives. The back key cancels it; touches outside do not.
     * The shorter overloads pass an empty message.
     */
    public static void showProgress(Activity activity, String title, String msg) {
        isShowing = true;
        // Checks the activity that owns the old dialog, not the incoming one, and skips dismissal
        // while it is finishing.
        if (dialog != null && !DialogProgressUtil2.activity.isFinishing()) {
            dialog.dismiss();
        }
        DialogProgressUtil2.activity = activity;
        dialog = DialogProgress2.createDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void updateMessage(String msg) {
        if (isShowing && dialog != null) {
            // DialogProgress2.setMessage writes through its static instance, which is the dialog
            // created last.
            dialog.setMessage(msg);
        }
    }

    public static void hideProgress() {
        // Because isShowing is cleared here, a second hideProgress call is skipped.
        if (isShowing && dialog != null) {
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
