/*
 * Tests the mine tab and the screens its rows open: profile and sex, head picture upload, password
 * change, about, settings and the guide. Settings covers clearing the cache, the upgrade download
 * and logout. mine logs in as admin through HomeTest and starts MineActivity, and tap clicks a
 * view and returns the activity it starts. The other helpers answer the album pick, compare stored
 * bytes, read the width the loader drew and drive the latest dialog. Steps within a test depend on
 * one another. The sex change must finish before the resumed info screen reloads it, and the
 * password change must succeed before the new password can log in.
 */
package com.gallavel.zhgd;

import static com.gallavel.zhgd.HomeTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallavel.zhgd.action.mine.updateUserInfoTask;
import com.gallavel.zhgd.activity.CompanyEnTabActivity;
import com.gallavel.zhgd.activity.comment.WebActivity;
import com.gallavel.zhgd.activity.login.LoginActivity;
import com.gallavel.zhgd.activity.mine.AboutUsActivity;
import com.gallavel.zhgd.activity.mine.AccountActivity;
import com.gallavel.zhgd.activity.mine.GuideActivity;
import com.gallavel.zhgd.activity.mine.InformationActivity;
import com.gallavel.zhgd.activity.mine.MineActivity;
import com.gallavel.zhgd.activity.mine.SettingActivity;
import com.gallavel.zhgd.activity.mine.UpdatePwdActivity;
import com.gallavel.zhgd.activity.mine.UpdateSexActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.receiver.MyUpAppServer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The mine tab and the screens its rows open. */
public class MineTest extends AppTest {
	static MineActivity mine() {
		// The login is stored before the tab starts, since the tab reads the stored account when
		// it is created.
		HomeTest.login("admin", "123456");
		return HomeTest.start(MineActivity.class);
	}

	/** Taps a view and starts the screen it opens. */
	static <T extends Activity> T tap(Activity from, int id, Class<T> cls) {
		from.findViewById(id).performClick();
		return next(from, cls);
	}

	/** The popup's album button, then the gallery's answer with a real 80x60 picture. */
	static void pickPicture(Activity a) throws IOException {
		// The album button sits in the popup the head row just opened, which is the application's
		// latest popup window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		// The pick request is taken from the activities started for result. It is answered with
		// RESULT_OK and a temp PNG's file URI, as a gallery would answer.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = File.createTempFile("picked", ".png");
		// An all-black 80x60 RGB image is written, so decoding and cropping work on a real file.
		ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	/** The address, under the public root of object storage, serves the cropped file's bytes. */
	static void assertStored(String address, String cropped) throws IOException {
		// The address must start with the root given in the zhgd.ossfiles system property. The
		// bytes fetched from it must then equal the cropped file byte for byte; try-with-resources
		// closes the stream.
		assertTrue(address, address.startsWith(System.getProperty("zhgd.ossfiles")));
		try (InputStream in = new URL(address).openStream()) {
			assertArrayEquals(Files.readAllBytes(new File(cropped).toPath()), in.readAllBytes());
		}
	}

	/** Width of the picture that the image loader shows in iv (0 while none is shown). */
	static float shownWidth(Activity a, int iv) {
		Drawable d = ((ImageView) a.findViewById(iv)).getDrawable();
		// The RoundedDrawable's private mBitmapRect holds the bounds of the drawn bitmap and is
		// read by reflection. Any other drawable counts as 0, so a plain bitmap never matches a
		// positive width.
		return d instanceof RoundedBitmapDisplayer.RoundedDrawable ? ReflectionHelpers.<RectF>getField(d, "mBitmapRect").width() : 0;
	}

	static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when no dialog has been shown or it has no TextView with id message, so awaits on
		// this just keep polling.
		View m = d == null ? null : d.findViewById(R.id.message);
		return m instanceof TextView ? ((TextView) m).getText().toString() : null;
	}

	static void dialogOk() {
		// Confirms whichever dialog was shown last through its btnOk button; callers open the
		// dialog first.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
	}

	@Test
	public void mineShowsStoredAccountAndOpensItsScreens() {
		MineActivity mine = mine();
		// Name, position and company all come from the stored admin account. The head image is
		// awaited because the loader draws it asynchronously.
		assertEquals("王志强 总经理 示范建设集团有限公司",
				text(mine, R.id.tv_name) + " " + text(mine, R.id.tv_position) + " " + text(mine, R.id.tv_company));
		ImageView head = mine.findViewById(R.id.iv_head);
		await(() -> head.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		// Each row is tapped on the same mine screen, checking the screen it starts. The guide row
		// opens the web screen with its title set.
		tap(mine, R.id.rl_info, InformationActivity.class);
		tap(mine, R.id.rl_account, AccountActivity.class);
		tap(mine, R.id.rl_us, AboutUsActivity.class);
		tap(mine, R.id.rl_setting, SettingActivity.class);
		assertEquals("使用指南", text(tap(mine, R.id.rl_guide, WebActivity.class), R.id.detail_title));
	}

	@Test
	public void informationSexAndHeadImage() throws IOException {
		MineActivity mine = mine();
		mine.findViewById(R.id.rl_info).performClick();
		// The info screen is kept through its controller so it can later be paused and resumed.
		ActivityController<InformationActivity> c = Robolectric.buildActivity(InformationActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup();
		InformationActivity info = c.get();
		// Sex arrives from the server after start, so it is awaited before the other fields are
		// read.
		await(() -> "男".equals(text(info, R.id.tv_sex)));
		assertEquals("王志强 45 总经理", text(info, R.id.tv_name) + " " + text(info, R.id.tv_age) + " " + text(info, R.id.tv_position));
		UpdateSexActivity sex = tap(info, R.id.rl_sex, UpdateSexActivity.class);
		assertEquals(View.VISIBLE, sex.findViewById(R.id.iv_sex_man).getVisibility());
		// Choosing woman and confirming saves the change; the sex screen finishes once the save
		// answers.
		sex.findViewById(R.id.rl_sex_woman).performClick();
		sex.findViewById(R.id.btn_ok).performClick();
		await(sex::isFinishing);
		// a refused update reaches the caller with the server's message
		String[] refused = new String[1];
		// The one-element array carries the callback's message out to the await.
		new updateUserInfoTask(info, j -> refused[0] = j.getMsg()).execute("999", null, "1", null, null);
		await(() -> refused[0] != null);
		assertEquals("人员不存在", refused[0]);
		// Pausing and resuming makes the info screen fetch the profile again, which now shows the
		// sex saved above.
		c.pause().resume();
		await(() -> "女".equals(text(info, R.id.tv_sex)));
		// head image: album, crop (shown at once), object storage, new address saved
		info.findViewById(R.id.rl_head).performClick();
		pickPicture(info);
		// The picked 80x60 picture becomes a crop 300 wide, set on the view as a bitmap before any
		// upload finishes.
		assertEquals(300, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.iv_head)).getDrawable()).getBitmap().getWidth());
		// String.valueOf turns a missing head image into the text null, so the wait keeps polling
		// until the upload saves an address under the storage root.
		await(() -> String.valueOf(ZhgdApplication.getInstance().getUserMessage().getHeadImg()).startsWith(System.getProperty("zhgd.ossfiles")));
		String address = ZhgdApplication.getInstance().getUserMessage().getHeadImg();
		// getUrlPath gives the cropped file's path, whose bytes the saved address must serve.
		assertStored(address, info.getUrlPath());
		// the new picture is loaded from its address here and on mine: the 300-wide crop, sampled
		// by 4 for the small view (the seed's head is 48 wide, the error image is no RoundedDrawable)
		await(() -> shownWidth(info, R.id.iv_head) == 75);
		MineActivity again = HomeTest.start(MineActivity.class);
		await(() -> shownWidth(again, R.id.iv_head) == 75);
		// A fresh login returns the new address, so it was saved on the server, not only on the
		// device.
		assertEquals(address, HomeTest.login("admin", "123456").getClientAccount().getHeadImg());
	}

	@Test
	public void passwordRefusedChangedThenLogsIn() {
		UpdatePwdActivity pwd = tap(tap(mine(), R.id.rl_account, AccountActivity.class), R.id.rl_updatePwd, UpdatePwdActivity.class);
		// Each row holds the old password, new password, confirmation and expected toast. Blank
		// fields and a mismatch are refused locally; a wrong old password is refused by the
		// server; the last row succeeds.
		String[][] steps = { { "", "", "", "旧密码为空" }, { "123456", "", "", "新密码为空" }, { "123456", "abc123", "", "确认密码为空" },
				{ "123456", "abc123", "abc124", "新密码和确认密码不一致" }, { "bad", "abc123", "abc123", "原密码错误" },
				{ "123456", "abc123", "abc123", "修改成功" } };
		for (String[] s : steps) {
			((EditText) pwd.findViewById(R.id.et_old_pwd)).setText(s[0]);
			((EditText) pwd.findViewById(R.id.et_new_pwd)).setText(s[1]);
			((EditText) pwd.findViewById(R.id.et_pwd_verify)).setText(s[2]);
			pwd.findViewById(R.id.btn_ok).performClick();
			// Locally refused messages contain one of these two marks, and their toasts appear
			// synchronously. Server answers are awaited instead.
			if (s[3].contains("空") || s[3].contains("不一致")) {
				assertEquals(s[3], ShadowToast.getTextOfLatestToast()); // refused before sending
			} else {
				await(() -> s[3].equals(ShadowToast.getTextOfLatestToast()));
			}
		}
		// After a successful change the screen sends the user to login, where the new password
		// reaches the company tabs.
		LoginActivity login = next(pwd, LoginActivity.class);
		((EditText) login.findViewById(R.id.et_account)).setText("admin");
		((EditText) login.findViewById(R.id.et_password)).setText("abc123");
		tap(login, R.id.btn_login, CompanyEnTabActivity.class);
	}

	@Test
	public void aboutUsVersionAndText() {
		AboutUsActivity about = tap(mine(), R.id.rl_us, AboutUsActivity.class);
		// The version line is a fixed text with two spaces. The content loads from the server, so
		// only its start is awaited.
		assertEquals("智慧工地  Version1.0", text(about, R.id.tv_version));
		await(() -> text(about, R.id.tv_content).startsWith("智慧工地平台为建设单位提供人员、视频"));
	}

	@Test
	public void settingsCacheUpgradeDownloadLogout() throws IOException {
		MineActivity mine = mine();
		// A 4096-byte file in the cache directory makes the cache size non-zero before the
		// settings screen measures it.
		File cached = new File(mine.getCacheDir(), "a22.tmp");
		Files.write(cached.toPath(), new byte[4096]);
		SettingActivity setting = tap(mine, R.id.rl_setting, SettingActivity.class);
		assertEquals("1.0", text(setting, R.id.tv_version));
		assertNotEquals("0.00K", text(setting, R.id.tv_cache));
		setting.findViewById(R.id.rl_cache).performClick();
		// Confirming the clear deletes the file, and the size then reads 0.00.
		dialogOk();
		assertTrue(!cached.exists() && "0.00".equals(text(setting, R.id.tv_cache)));
		// the replacement lists version code 2: asked, then the download service gets its address
		setting.findViewById(R.id.rl_version).performClick();
		// The upgrade prompt is a dialog whose message names the new version. Confirming closes it
		// and starts the download service.
		await(() -> "检测到新版本：V1.1.0".equals(dialogMessage()));
		dialogOk();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Intent down = shadowOf(setting).getNextStartedService();
		// The expected download address is built from the base test server's port.
		assertEquals("http://127.0.0.1:" + server.getPort() + "/files/app.apk", down.getStringExtra("down_url"));
		// The service is built from the started intent and given one start command with id 1. It
		// stops itself once the download and notification are done.
		ServiceController<MyUpAppServer> service = Robolectric.buildService(MyUpAppServer.class, down).create().startCommand(0, 1);
		await(() -> shadowOf(service.get()).isStoppedBySelf());
		// The package lands in the app's external Downloads directory, named with version code 2,
		// and one notification is posted.
		File apk = new File(setting.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "智慧工地2.apk");
		assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("zhgd app package, version code 2."));
		NotificationManager nm = (NotificationManager) setting.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// log out: login cleared, login screen
		setting.findViewById(R.id.rl_exit).performClick();
		dialogOk();
		next(setting, LoginActivity.class);
		assertNull(ZhgdApplication.getInstance().getLoginMessage());
	}

	@Test
	public void guideOpensAndBackCloses() {
		// The guide screen is started directly, and its back button finishes it.
		GuideActivity guide = HomeTest.start(GuideActivity.class);
		guide.findViewById(R.id.btn_back).performClick();
		assertTrue(guide.isFinishing());
	}
}
