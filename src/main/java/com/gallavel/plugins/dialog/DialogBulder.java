/*
 * Builds a two-button prompt dialog: the setters store the title, message, button texts and one
 * listener, and create() inflates the custom layout and fills it. Both buttons report to the same
 * listener, told apart by which, and nothing here dismisses the dialog, so the listener has to do
 * that with the dialog it receives.
 */
package com.gallavel.plugins.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallavel.base.library.R;

/**
 * 提示对话框：标题、内容、两个按钮，第一个按钮which为0，第二个为1
 */
public class DialogBulder {
	private Context context;
	private String title, message, button1, button2;
	private OnDialogButtonClickListener listener;

	public interface OnDialogButtonClickListener {
		void onDialogButtonClick(Context context, DialogBulder builder, Dialog dialog, int dialogId, int which);
	}

	public DialogBulder(Context context) {
		this.context = context;
	}

	public DialogBulder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBulder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBulder setButtons(String button1, String button2, OnDialogButtonClickListener listener) {
		this.button1 = button1;
		this.button2 = button2;
		this.listener = listener;
		return this;
	}

	public Dialog create() {
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(R.layout.dialog);
		((TextView) dialog.findViewById(R.id.title)).setText(title);
		((TextView) dialog.findViewById(R.id.message)).setText(message);
		bind(dialog, R.id.btnOk, button1, 0);
		bind(dialog, R.id.btnCancel, button2, 1);
		return dialog;
	}

	/**
	 * The listener field is read at click time, so clicks do nothing while it is null; dialogId is
	 * the clicked button's view id.
	 */
	private void bind(final Dialog dialog, final int id, String text, final int which) {
		Button button = (Button) dialog.findViewById(id);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onDialogButtonClick(context, DialogBulder.this, dialog, id, which);
				}
			}
		});
	}
}
