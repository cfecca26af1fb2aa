/*
 * Helpers around the push library: a connectivity check, tag and alias validation, and alias
 * registration. setAlias validates the alias and posts it to a main-looper Handler. The handler's
 * handleMessage calls the library, which reports back to gotResult on the same object. When the
 * call timed out and the network is up, gotResult posts the same alias again after a minute.
 */
package com.gallavel.zhgd.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gallavel.zhgd.R;

import java.util.Set;
import java.util.regex.Pattern;

/**
 * 推送工具：网络是否连接、别名和标签是否合法、设置别名
 */
public class JPushUtil {

	// 别名、标签只允许汉字、字母、数字、_!@#$&*+=.|
	private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

	public static boolean isValidTagAndAlias(String s) {
		// The whole string must match, and the + rejects an empty string; a null argument throws
		// NullPointerException.
		return TAG_ALIAS.matcher(s).matches();
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * 设置推送别名：为空或不合法时提示并跳过；通过主线程 Handler 异步设置
	 */
	public static void setAlias(Context context, String alias) {
		if (TextUtils.isEmpty(alias)) {
			Toast.makeText(context, R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isValidTagAndAlias(alias)) {
			Toast.makeText(context, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// The application context lets the handler wait out retries without keeping the calling
		// screen alive.
		AliasHandler handler = new AliasHandler(context.getApplicationContext());
		handler.sendMessage(handler.obtainMessage(0, alias));
	}

	private static class AliasHandler extends Handler implements TagAliasCallback {
		private final Context context;

		AliasHandler(Context context) {
			// The main looper makes the library call and every retry run on the main thread,
			// whatever thread calls setAlias.
			super(Looper.getMainLooper());
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			JPushInterface.setAliasAndTags(context, (String) msg.obj, null, this);
		}

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// 6002 超时：有网络时 60 秒后重试
			if (code == 6002 && isConnected(context)) {
				// Retries repeat every minute for as long as timeouts continue, with no limit on
				// their number.
				sendMessageDelayed(obtainMessage(0, alias), 1000 * 60);
			} else if (code != 0) {
				Log.e("JPushUtil", "Failed with errorCode = " + code);
			}
		}
	}
}
