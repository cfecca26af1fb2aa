/*
 * Robolectric tests of the base library's helpers: text conversion, view and file helpers, region
 * tables built from bundled scripts, DBHelper's row mapper, image loading with its error
 * placeholder, the progress and button dialogs, the image flow and banner adapters, a notification
 * and the activity stack. Each test builds its own activities or uses the shared application. The
 * image tests poll the main looper until a background load replaces the placeholder.
 */
package com.gallavel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavel.adapter.BannerImageAdapter;
import com.gallavel.base.library.R;
import com.gallavel.local.BannerEntity;
import com.gallavel.local.DateUtil;
import com.gallavel.plugins.dialog.DialogBulder;
import com.gallavel.plugins.imagePreiview.activity.ImagePreviewActivity;
import com.gallavel.plugins.imagePreiview.adapter.ImageFlowAdapter;
import com.gallavel.plugins.imagePreiview.entity.ImgEntity;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.receiver.NotificationUtil;
import com.gallavel.sqlite.DBHelper;
import com.gallavel.sqlite.bean.RegionBean;
import com.gallavel.sqlite.service.SqliteService;
import com.gallavel.util.AppManagerUtil;
import com.gallavel.util.IOUtils;
import com.gallavel.util.ImageLoaderUtil;
import com.gallavel.util.SysUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void textHelpers() {
		// The expected behaviour: getPingYin turns Chinese characters into upper-case pinyin and
		// keeps Latin letters. stringFilter turns full-width letters, digits and spaces into
		// half-width ones and cuts the 22-character result to 20 characters plus "...". cvtName
		// turns camel case into snake case. getTime gives an empty string for this input.
		assertEquals("ZHANGSANab", SysUtil.getPingYin("张三ab"));
		assertEquals("ABC 1234567890123456...", SysUtil.stringFilter("ＡＢＣ　１２３４５６７８９０１２３４５６７８"));
		assertEquals("user_name", SysUtil.cvtName("userName"));
		assertEquals("", DateUtil.getTime("2024-01-02"));
	}

	@Test
	public void viewAndFileHelpers() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		TextView view = new TextView(act);
		act.setContentView(view);
		// getRootParent is expected to return the activity whose content view holds the view.
		assertSame(act, SysUtil.getRootParent(view));
		// Writing into a directory that does not exist is expected to give null instead of a file.
		assertNull(IOUtils.getFileFromBytes(new byte[] { 1 }, new File(act.getCacheDir(), "none/x.bin").getPath()));
	}

	@Test
	public void regionsFromBundledScripts() {
		Application app = RuntimeEnvironment.getApplication();
		// getRegionRoot reads the database built from the library's bundled scripts. Type 3
		// regions are checked in id order, and an unknown type must give an empty list, not null.
		List<RegionBean> roots = SqliteService.getRegionRoot(app);
		assertEquals(3, roots.size());
		assertEquals(2, roots.get(0).regionId);
		assertEquals("北京", roots.get(0).regionName);
		assertEquals(4, roots.get(2).regionId);
		List<RegionBean> districts = SqliteService.getRegionByType(app, "3");
		assertEquals(500, districts.get(0).regionId);
		assertEquals(501, districts.get(1).regionId);
		assertTrue(SqliteService.getRegionByType(app, "9").isEmpty());
	}

	/**
	 * Target type for DBHelper's row mapper: its public fields are named like the columns of table
	 * t, with text mapped to String, blob to byte[] and integer to boolean.
	 */
	public static class Row {
		public String name;
		public byte[] data;
		public boolean done;
	}

	@Test
	public void rowsAndScripts() {
		Application app = RuntimeEnvironment.getApplication();
		DBHelper db = new DBHelper(app, null);
		db.getWritableDatabase().execSQL("create table t (name text, data blob, done integer)");
		// Two identical rows are inserted so that the distinct flag of getObjects can be seen.
		for (int i = 0; i < 2; i++) {
			db.getWritableDatabase().execSQL("insert into t values (?, ?, ?)", new Object[] { "a", new byte[] { 1, 2 }, 1 });
		}
		List<Row> rows = db.getObjects(false, "t", null, null, null, null, Row.class);
		assertArrayEquals(new byte[] { 1, 2 }, rows.get(0).data);
		assertTrue(rows.get(1).done);
		// With distinct set to true, the two equal rows count once. getObjectsAttr, selecting only
		// the name column, still gives both rows when distinct is false.
		assertEquals(1, db.getObjects(true, "t", null, null, null, null, Row.class).size());
		assertEquals(2, db.getObjectsAttr(false, "t", null, null, null, null, Row.class, new String[] { "name" }).size());

		// no bundled script for version 2: the upgrade fails instead of marking the database upgraded
		new DBHelper(app, "upgrade.db").getWritableDatabase();
		// The two-argument constructor creates the file first, so the three-argument one opens an
		// existing database at version 2.
		assertThrows(SQLException.class, () -> new DBHelper(app, "upgrade.db", 2).getWritableDatabase());
	}

	private static String imageFile() throws Exception {
		File file = File.createTempFile("img", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return "file://" + file.getAbsolutePath();
	}

	/**
	 * Gives the resource id the view's drawable was made from, or -1 when there is no drawable. A
	 * loaded bitmap gives a value other than R.drawable.ic_error.
	 */
	private static int placeholderOf(ImageView iv) {
		Drawable d = iv.getDrawable();
		return d == null ? -1 : shadowOf(d).getCreatedFromResId();
	}

	/**
	 * Polls up to 300 times, about 3 seconds of sleeps, for as long as the error placeholder
	 * shows. Sleeping lets the loader's background thread finish, and idling the main looper
	 * delivers its result to the view.
	 */
	private static void awaitLoaded(ImageView iv) throws InterruptedException {
		for (int i = 0; i < 300 && placeholderOf(iv) == R.drawable.ic_error; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
	}

	@Test
	public void imageLoading() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ImageView empty = new ImageView(ctx);
		// An empty address is expected to set the error placeholder at once, without any looper
		// run.
		ImageLoaderUtil.downloadImage(empty, "");
		assertEquals(R.drawable.ic_error, placeholderOf(empty));

		ImageView image = new ImageView(ctx);
		ImageLoaderUtil.downloadImage(image, imageFile());
		awaitLoaded(image);
		// awaitLoaded does not fail on timeout itself; if the image never arrives, this assertion
		// catches it.
		assertNotEquals(R.drawable.ic_error, placeholderOf(image));
	}

	@Test
	public void dialogs() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// DialogProgressUtil2 works through static methods only, so updateMessage and hideProgress
		// act on the dialog that showProgress opened, without the test holding a reference to it.
		DialogProgressUtil2.showProgress(act, "标题", "加载中");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		DialogProgressUtil2.updateMessage("完成");
		assertEquals("完成", ((TextView) progress.findViewById(R.id.id_tv_loadingmsg2)).getText().toString());
		DialogProgressUtil2.hideProgress();
		assertFalse(progress.isShowing());

		// A one-element array lets the anonymous listener write the button index back to the test.
		final int[] which = { -1 };
		Dialog dialog = new DialogBulder(act).setTitle("温馨提示").setMessage("确定吗？")
				.setButtons("确定", "取消", new DialogBulder.OnDialogButtonClickListener() {
					@Override
					public void onDialogButtonClick(Context context, DialogBulder builder, Dialog d, int id, int w) {
						which[0] = w;
					}
				}).create();
		dialog.show();
		assertEquals("确定吗？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.btnOk).performClick();
		// Pressing btnOk is expected to report index 0, the first button passed to setButtons.
		assertEquals(0, which[0]);
	}

	@Test
	public void flowAndBannerAdapters() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		ImageFlowAdapter flow = new ImageFlowAdapter(act, new ArrayList<ImgEntity>());
		// The pictures are added after construction, so the endless mode must count items added
		// later.
		flow.addItem(Arrays.asList(new ImgEntity("http://127.0.0.1:9/a.png"), new ImgEntity("http://127.0.0.1:9/b.png")));
		LinearLayout parent = new LinearLayout(act);
		// endless mode over pictures added after the start: row 3 shows picture 2, which the preview opens
		flow.setInfiniteLoop(true).getView(3, null, parent).findViewById(R.id.detail_imgView).performClick();
		// With two pictures, row 3 maps to 3 % 2 = 1. The preview receives that index along with
		// every address in adapter order.
		Intent preview = shadowOf(act).getNextStartedActivity();
		assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(1, preview.getIntExtra("position", -1));
		assertArrayEquals(new String[] { "http://127.0.0.1:9/a.png", "http://127.0.0.1:9/b.png" }, preview.getStringArrayExtra("urls"));

		BannerEntity banner = new BannerEntity();
		banner.setLinkUrl(imageFile());
		List<BannerEntity> banners = new ArrayList<BannerEntity>();
		banners.add(banner);
		// Position 5 lies past the only banner, so the adapter is expected to wrap around to it.
		// The banner's link URL is the image the view loads.
		ImageView iv = (ImageView) new BannerImageAdapter(act, banners).getView(5, null, parent).findViewById(R.id.imgView);
		awaitLoaded(iv);
		assertNotEquals(R.drawable.ic_error, placeholderOf(iv));
	}

	@Test
	public void notificationAndActivityStack() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationUtil.pushNotification(app, "通知", "有新消息");
		// The notification is looked up under id 1. It must be clearable and must open
		// StartActivity when tapped.
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("通知", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("有新消息", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(0, n.flags & Notification.FLAG_NO_CLEAR);
		assertEquals("com.gallavel.zhgd.activity.StartActivity", shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		Activity first = Robolectric.buildActivity(Activity.class).setup().get();
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		// finishActivity without an argument finishes the activity added last; finishAllActivity
		// then finishes the remaining one.
		AppManagerUtil.getInstance().addActivity(first);
		AppManagerUtil.getInstance().addActivity(second);
		AppManagerUtil.getInstance().finishActivity();
		assertTrue(second.isFinishing());
		assertFalse(first.isFinishing());
		AppManagerUtil.getInstance().finishAllActivity();
		assertTrue(first.isFinishing());
	}
}
