package com.gallavel.plugins.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

public class ProgressDlg {

	private static ProgressDialog dialog = null;
	public static boolean isShowing = false;
	private static Activity activity = null;

	public ProgressDlg() {
	}

	public static void showProgress(Activity cx) {
		isShowing = true;
		ProgressDlg.showProgress(cx, "加载中", "请稍候...");
	}

	public static void showProgress(Activity cx, String title) {
		isShowing = true;
		ProgressDlg.showProgress(cx, title, "请稍候...");
	}

	public static void showProgress(Activity cx, String title, String message) {
		isShowing = true;
		// Each call builds a new dialog and replaces the reference; a dialog still shown over a live
		// screen is dismissed first, so hideProgress leaves none behind.
		if (dialog != null && !activity.isFinishing()) {
			dialog.dismiss();
		}
		activity = cx;
		dialog = new ProgressDialog(cx);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		// The back key cancels the dialog but touching outside does not. Cancelling this way
		// leaves isShowing true.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static void hideProgress() {
		if (null != dialog) {
			isShowing = false;
			dialog.dismiss();
		}
	}

	/**
	 * Shows the toast on the activity last passed to showProgress. Does nothing if no dialog was
	 * ever shown.
	 */
	public static void showMessage(String message) {
		if (activity != null) {
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}
}
