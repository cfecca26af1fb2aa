/*
 * Builds a centred loading dialog from a custom layout and starts the loading animation once its
 * window gains focus. createDialog stores the instance it builds in a static field, and setMessage
 * writes into that stored instance and returns it.
 */
package com.gallavel.plugins.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavel.base.library.R;

/**
 * 加载进度条
 */
public class DialogProgress extends Dialog {

    private static DialogProgress progressDialog = null;

    public DialogProgress(Context context, int theme) {
        super(context, theme);
    }

    public static DialogProgress createDialog(Context context) {
        progressDialog = new DialogProgress(context, R.style.CustomProgressDialog);
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return progressDialog;
    }

    /**
     * Starts the AnimationDrawable set as the image's background here, after the window has focus;
     * it returns early until createDialog has run.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (progressDialog == null) {
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public DialogProgress setMessage(String strMessage) {
        TextView tvMsg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        return progressDialog;
    }
}
