package com.gallavel.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import com.gallavel.base.library.R;

public class NotificationUtil {
	/**
	 * Fills the old Notification fields directly and calls setLatestEventInfo, hence the
	 * deprecation suppression.
	 */
	@SuppressWarnings("deprecation")
	public static void pushNotification(Context context,String title,String content){
		NotificationManager nManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification=new Notification();
		CharSequence tickerText=content;
		long when=System.currentTimeMillis();
		notification.icon=R.drawable.ic_launcher;
		notification.tickerText=tickerText;
		notification.when=when;
		Uri soundUri = Uri.parse("android.resource://com.sun.alex/raw/dida");
		notification.sound=soundUri;
		// Starts from no flags, so the user can clear it, before auto-cancel is OR-ed in.
		notification.flags=0;
		notification.flags|=Notification.FLAG_AUTO_CANCEL;
		// Tapping it opens the app at its launcher screen.
		PendingIntent open = PendingIntent.getActivity(context, 0, context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		notification.setLatestEventInfo(context, title, content, open);
		// Always posts with id 1, so a new notification replaces the previous one instead of
		// stacking.
		nManager.notify(1, notification);
	}
}
