/*
 * Drives the launch flow screen by screen. Each started intent is built into an activity, and the
 * looper is idled so the screen's tasks can answer. Its extras and visible texts are printed, a
 * pager is paged through and a shown button pressed. The next started intent is then awaited, and
 * the loop ends once none arrives within 100 idle rounds.
 */
package com.gallavel.zhgd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gallavel.zhgd.app.ZhgdApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): runs the app in Robolectric as a phone starts it, against the
 * backend replacement, and prints each screen that opens. With -Dstart.user and -Dstart.password
 * the account is stored as the app stores a login, so the splash logs in by itself. Pages of a
 * pager are swiped through and a button on the last page is pressed, as a person would.
 */
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		ZhgdApplication app = ZhgdApplication.getInstance();
		// start.password is read only when start.user is set.
		if (System.getProperty("start.user") != null) {
			app.saveUserName(System.getProperty("start.user"));
			app.savePassword(System.getProperty("start.password"));
		}
		System.out.println("backend replacement at http://127.0.0.1:" + server.getPort());
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			// The launch intent names its class as a string, so the class is loaded by reflection;
			// asSubclass throws ClassCastException if it is not an Activity.
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
			idle(3);
			print(screen);
			ViewPager pager = find(screen.getWindow().getDecorView(), ViewPager.class);
			if (pager != null) {
				// Starts at index 1 because page 0 is already showing. With 3 pages it visits
				// indexes 1 and 2 and prints pages 2 and 3.
				for (int i = 1; i < pager.getAdapter().getCount(); i++) {
					pager.setCurrentItem(i);
					System.out.println("  swiped to page " + (i + 1));
				}
				// find returns the first Button in a depth-first walk of the window, and a hidden
				// one is not pressed.
				Button button = find(screen.getWindow().getDecorView(), Button.class);
				if (button != null && button.isShown()) {
					System.out.println("  pressed [" + button.getText() + "]");
					button.performClick();
				}
			}
			intent = null;
			// The next intent is taken from the application's shadow, so a start from any activity
			// counts. 100 rounds of idle(1) advance the looper clock by up to 100 seconds.
			for (int i = 0; i < 100 && intent == null; i++) {
				idle(1);
				intent = shadowOf(app).getNextStartedActivity();
			}
		}
		System.out.println("no further screen opens");
	}

	/**
	 * Each unit advances the main looper clock by 1 second in ten 100 ms steps. The 20 ms real
	 * sleeps between steps let background threads post their results.
	 */
	private static void idle(int times) throws InterruptedException {
		for (int i = 0; i < times * 10; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getName());
		Bundle extras = screen.getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				// Extras go through Gson so that objects and arrays print their contents.
				System.out.println("  extra " + key + ": " + new Gson().toJson(extras.get(key)));
			}
		}
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("  texts: " + texts);
	}

	private static void collect(View v, List<String> texts) {
		// A hidden view prunes its whole subtree, so texts inside gone or invisible containers are
		// not printed.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
