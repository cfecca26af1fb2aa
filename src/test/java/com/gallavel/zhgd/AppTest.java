package com.gallavel.zhgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.gallavel.util.CookieUtil;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/**
 * Base of the app's tests: the backend replacement runs on a free loopback port, the address
 * settings point at it, and its store is reloaded from the seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static BackendServer server;

	@Before
	public void startBackend() {
		if (server == null) {
			server = BackendServer.start(0);
			String root = "http://127.0.0.1:" + server.getPort();
			System.setProperty("zhgd.server", root);
			System.setProperty("zhgd.oss", root);
			System.setProperty("zhgd.resource", root + "/cjoy/");
			System.setProperty("zhgd.ossfiles", root + "/oss/zhgd-images/");
			System.setProperty("zhgd.video", "127.0.0.1");
		}
		server.reset();
		CookieUtil.clearCookies(); // the sessions of the last test are gone with the store
	}

	/** Runs the main looper (and its clock) until the condition holds; background tasks run for real. */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static void touch(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/** A finger's tap on v, which a view that is not clickable ignores; the click then runs. */
	protected static void press(View v) {
		touch(v, MotionEvent.ACTION_DOWN);
		touch(v, MotionEvent.ACTION_UP);
		ShadowLooper.idleMainLooper();
	}

	/** Waits for the next activity that from starts, checks its class and starts it with that intent. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
