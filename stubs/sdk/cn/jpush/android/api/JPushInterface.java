/* Stand-in for the push SDK (cn.jpush.android.api): no push service here. init/setDebugMode/
 * onResume/onPause only record their state; setAliasAndTags keeps the alias and tags in static
 * state (getAlias()/getTags()) and reports code 0 with them to the callback, posted to the main
 * looper as an SDK result would arrive later. Written from its callers (ZhgdApplication, StartActivity). */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
	private static volatile boolean inited;
	private static volatile boolean debugMode;
	private static volatile String alias;
	private static volatile Set<String> tags;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		inited = context != null;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAliasAndTags(Context context, final String newAlias, Set<String> newTags,
			final TagAliasCallback callback) {
		final Set<String> kept = newTags == null ? null
				: Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
		alias = newAlias;
		tags = kept;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, newAlias, kept);
				}
			});
		}
	}

	/** The alias last set (null before any call). */
	public static String getAlias() {
		return alias;
	}

	/** The tags last set (null when none were given). */
	public static Set<String> getTags() {
		return tags;
	}

	public static boolean isInited() {
		return inited;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}
}
