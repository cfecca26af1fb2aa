/*
 * Loading dialog that shows a centered layout holding an animated image and a message text.
 * createDialog builds each instance with the CustomProgressDialog style and stores it in a static
 * field. setMessage and setTitile act on and return that stored instance, so callers should get
 * dialogs from createDialog before using them. Each window focus change starts the image's
 * background animation.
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
public class DialogProgress2 extends Dialog {

    /**
     * The one shared instance. setMessage and setTitile read and return this field, not `this`,
     * so they act on the dialog created last; the focus change animates this dialog's own image.
     */
    private static DialogProgress2 progressDialog = null;
    private Context context = null;

    public DialogProgress2(Context context) {
        super(context);
        this.context = context;
    }

    public DialogProgress2(Context context, int theme) {
        super(context, theme);
    }

    public static DialogProgress2 createDialog(Context context) {
        // Each call overwrites the static instance, so earlier dialogs stop receiving setMessage
        // updates.
        progressDialog = new DialogProgress2(context, R.style.CustomProgressDialog);
        progressDialog.setContentView(R.layout.dialog_progress2);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return progressDialog;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (progressDialog == null) {
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.loadingImageView2);
        // The cast requires the layout to give loadingImageView2 an AnimationDrawable background;
        // any other drawable throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public DialogProgress2 setTitile(String strTitle) {
        return progressDialog;
    }

    public DialogProgress2 setMessage(String strMessage) {
        // The null check keeps a layout without the message view from failing; the text is simply
        // not set.
        TextView tvMsg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg2);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return progressDialog;
    }
}
