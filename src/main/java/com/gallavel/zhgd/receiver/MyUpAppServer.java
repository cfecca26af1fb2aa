/*
 * Started service that downloads an app update on a background thread and shows progress in an
 * ongoing notification. onStartCommand checks the intent, picks the target file and shows the
 * notification at 0% through showProgress. The thread then runs download, which streams the
 * response body to the file and refreshes the notification at each new whole percent. When the
 * thread ends it marks the notification finished or failed and stops the service for that start
 * id. builder, views and notificationManager are shared with the download thread and replaced by
 * each new start.
 */
package com.gallavel.zhgd.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.gallavel.zhgd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包。intent 带 app_name、down_url、v_num；文件存为
 * 外部下载目录（不可用时为 files 目录）下的 app_name + v_num + ".apk"，通知栏显示下载进度。
 */
public class MyUpAppServer extends Service {
	private static final int NOTIFY_ID = 1001;
	private static final String CHANNEL_ID = "app_upgrade";

	private NotificationManager notificationManager;
	private Notification.Builder builder;
	private RemoteViews views;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// A redelivered null intent or a missing url stops the service at once. START_NOT_STICKY
		// keeps the system from restarting it after it is killed.
		if (intent == null || intent.getStringExtra("down_url") == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String appName = intent.getStringExtra("app_name");
		final String downUrl = intent.getStringExtra("down_url");
		File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// For example app_name "Demo" and v_num "2" give Demo2.apk; a missing extra appears as
		// "null" in the file name.
		final File apk = new File(dir != null ? dir : getFilesDir(), appName + intent.getStringExtra("v_num") + ".apk");

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Notification channels are needed from API 26; creating a channel that already exists has
		// no effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		views = new RemoteViews(getPackageName(), R.layout.notification_item);
		views.setImageViewResource(R.id.notificationImage, R.drawable.ic_launcher);
		builder.setSmallIcon(R.drawable.ic_launcher).setTicker(appName + "开始下载").setOngoing(true).setContent(views);
		showProgress(appName + "正在下载", 0);

		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = download(downUrl, apk, appName);
				builder.setOngoing(false).setAutoCancel(true);
				// A failed download leaves the notification showing 0%, and both outcomes make it
				// dismissable.
				showProgress(ok ? appName + "下载完成" : appName + "下载失败", ok ? 100 : 0);
				// stopSelf with this start id stops the service only if no newer start has
				// arrived.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private boolean download(String downUrl, File apk, String appName) {
		try {
			// If the directory cannot be made, opening the output file throws, and the catch
			// returns false.
			apk.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(downUrl).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false;
			}
			// getContentLength returns -1 when the size is unknown; the percentage then stays at 0
			// for the whole download.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buf = new byte[8192];
				long done = 0;
				int percent = 0;
				for (int n; (n = in.read(buf)) != -1; ) {
					out.write(buf, 0, n);
					done += n;
					// 百分比变化时才刷新通知
					if (total > 0 && done * 100 / total > percent) {
						percent = (int) (done * 100 / total);
						showProgress(appName + "正在下载", percent);
					}
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Removes the partly written file after any failure.
			apk.delete();
			return false;
		}
	}

	private void showProgress(String title, int percent) {
		views.setTextViewText(R.id.notificationTitle, title);
		views.setTextViewText(R.id.notificationPercent, percent + "%");
		views.setProgressBar(R.id.notificationProgress, 100, percent, false);
		notificationManager.notify(NOTIFY_ID, builder.build());
	}
}
