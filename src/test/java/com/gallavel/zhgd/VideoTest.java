/*
 * Tests the camera list, the live player, the page player and the carousel against VMSNetSDK. The
 * SDK singleton reports the playing camera, stream type, last PTZ action and command, and last
 * capture. videos walks from the dashboard video card through the first project to a camera list
 * of three rows. looping lets tests wait for a player's threads to end. surface replays the system
 * destroying or recreating a surface view. Playback is checked on window 1 by device code.
 */
package com.gallavel.zhgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.gallavel.zhgd.activity.home.ProjectListActivity;
import com.gallavel.zhgd.activity.home.VideoActivity;
import com.gallavel.zhgd.activity.home.VideoSettingActivity;
import com.gallavel.zhgd.activity.home.videoplay.OtherVideoPlayActivity;
import com.gallavel.zhgd.activity.home.videoplay.VideoPlayActivity;
import com.gallavel.zhgd.activity.home.videoplay.VideoSetPlayActivity;
import com.gallavel.zhgd.app.Constants;
import com.gallavel.zhgd.app.TempDatas;
import com.gallavel.zhgd.entity.VideoEntity;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Video list, live play, carousel. */
public class VideoTest extends AppTest {
	/**
	 * Device codes of the cameras at list positions 0, 1 and 2.
	 */
	static final String GATE = "33010600001310000001", CRANE = "33010600001310000002", YARD = "33010600001310000003";
	static final VMSNetSDK SDK = VMSNetSDK.getInstance();

	/** Dashboard video card → first project → its camera list, loaded. */
	static VideoActivity videos() {
		ProjectListActivity list = HomeTest.card(R.id.btn_video);
		HomeTest.tap(list, R.id.lv_project, 0);
		VideoActivity videos = next(list, VideoActivity.class);
		// Three rows appear only after the platform login and the resource walk have both
		// finished.
		await(() -> ((AdapterView<?>) videos.findViewById(R.id.lv_video)).getCount() == 3);
		return videos;
	}

	/** Whether a thread that the player started still runs. */
	static boolean looping(Class<?> player) {
		// Matches threads whose class is nested in the player class, so false means every such
		// thread has ended.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getEnclosingClass() == player);
	}

	/** The system makes the view's surface (the app comes back) or destroys it (the app goes). */
	static void surface(View v, boolean created) {
		// The holder Robolectric keeps for the view lists the callbacks the view registered. Each
		// is called directly, as the system would when the app leaves or returns.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			if (created) {
				c.surfaceCreated(holder);
			} else {
				c.surfaceDestroyed(holder);
			}
		}
	}

	@Test
	public void videoListLogsInAndOpensCamera() {
		// Clearing the cached login data forces the list screen to log in to the platform again.
		TempDatas.getIns().setLoginData(null);
		VideoActivity videos = videos();
		await(() -> TempDatas.getIns().getLoginData() != null);
		// after the login the screen walks the platform's resource tree down to the cameras
		List<SubResourceNodeBean> level = ReflectionHelpers.getField(videos, "mSource");
		await(() -> !level.isEmpty() && level.get(0).getNodeType() == 3);
		// The SDK receives an https address, while TempDatas keeps the bare host. The password is
		// not left in the app's shared preferences.
		assertEquals("https://127.0.0.1", SDK.getLoginData().getLoginAddr());
		assertEquals("127.0.0.1", TempDatas.getIns().getLoginAddr());
		assertNull(videos.getSharedPreferences(Constants.APP_DATA, 0).getString(Constants.PASSWORD, null));
		HomeTest.tap(videos, R.id.lv_video, 1);
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		// The play intent carries the device code and list position, so the player can step to
		// neighbouring cameras.
		assertEquals(CRANE, play.getStringExtra("deviceCode"));
		assertEquals(1, play.getIntExtra("position", -1));
		videos.findViewById(R.id.iv_video_set).performClick();
		// The setting screen receives all three cameras in its list extra.
		List<?> all = (List<?>) next(videos, VideoSettingActivity.class).getIntent().getSerializableExtra("list");
		assertEquals(3, all.size());
	}

	@Test
	public void livePlayNextQualityPtzSnapshot() {
		VideoActivity videos = videos();
		HomeTest.tap(videos, R.id.lv_video, 0);
		VideoPlayActivity play = next(videos, VideoPlayActivity.class);
		await(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(GATE, SDK.getPlayingCamera(1));
		// At position 0 the previous button is drawn at half alpha.
		assertEquals(0.5f, play.findViewById(R.id.iv_reduce_video).getAlpha(), 0);
		press(play.findViewById(R.id.iv_reduce_video)); // dimmed at the first camera: nothing happens
		assertEquals(GATE, SDK.getPlayingCamera(1));
		press(play.findViewById(R.id.iv_next_video));
		// Next moves to CRANE, shows its title and restores the previous button's alpha to 1.
		await(() -> CRANE.equals(SDK.getPlayingCamera(1)));
		assertEquals("1#塔吊", HomeTest.text(play, R.id.play_title));
		assertEquals(1f, play.findViewById(R.id.iv_reduce_video).getAlpha(), 0);
		((Spinner) play.findViewById(R.id.sp_play)).setSelection(2);
		// Spinner item 2 switches the stream to type 1. The player's threads are then awaited to
		// end before the surface is destroyed and recreated, after which CRANE must play again.
		await(() -> SDK.getPlayingStreamType(1) == 1);
		await(() -> !looping(VideoPlayActivity.class));
		surface(play.findViewById(R.id.surfaceView), false);
		surface(play.findViewById(R.id.surfaceView), true);
		await(() -> CRANE.equals(SDK.getPlayingCamera(1)));
		// Down, move and up on the surface count as a single tap.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			touch(play.findViewById(R.id.surfaceView), action);
		}
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, play.findViewById(R.id.fl_title).getVisibility()); // one tap, one toggle
		// Holding the left arrow sends START with command 23; releasing it sends STOP with the
		// same command.
		touch(play.findViewById(R.id.iv_left), MotionEvent.ACTION_DOWN);
		assertEquals("START 23", SDK.getLastPtzAction() + " " + SDK.getLastPtzCommand());
		touch(play.findViewById(R.id.iv_left), MotionEvent.ACTION_UP);
		assertEquals("STOP 23", SDK.getLastPtzAction() + " " + SDK.getLastPtzCommand());
		play.findViewById(R.id.iv_camera).performClick();
		assertEquals("抓拍成功", ShadowToast.getTextOfLatestToast());
		// The snapshot is a real file in a directory named camera.
		File shot = new File(SDK.getLastCapture());
		assertTrue(shot.isFile() && shot.getParentFile().getName().equals("camera"));
	}

	@Test
	public void pagePlayerResumesAndNoMacEndsLoading() {
		// The page player takes only a device code and starts playing it on create.
		OtherVideoPlayActivity play = Robolectric.buildActivity(OtherVideoPlayActivity.class,
				new Intent().putExtra("deviceCode", GATE)).setup().get();
		await(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
		await(() -> !looping(OtherVideoPlayActivity.class));
		// Destroying the surface stops playback, leaving window 1 with no camera; recreating it
		// plays GATE again.
		surface(play.findViewById(R.id.surfaceView), false);
		assertNull(SDK.getPlayingCamera(1));
		surface(play.findViewById(R.id.surfaceView), true);
		await(() -> GATE.equals(SDK.getPlayingCamera(1)));
		// without a MAC address neither login leaves its progress dialog up
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// The empty MAC is set on the shadowed Wi-Fi connection info and stays for the rest of the
		// test.
		shadowOf(wifi.getConnectionInfo()).setMacAddress("");
		Robolectric.buildActivity(OtherVideoPlayActivity.class, new Intent().putExtra("deviceCode", GATE)).setup();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		videos();
		await(() -> "参数不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void carouselPlaysCheckedCamerasInTurn() throws Exception {
		VideoActivity videos = videos();
		videos.findViewById(R.id.iv_video_set).performClick();
		VideoSettingActivity set = next(videos, VideoSettingActivity.class);
		Button ok = set.findViewById(R.id.btn_ok);
		// The OK button stays dimmed and inert until a camera is checked.
		assertEquals(0.5f, ok.getAlpha(), 0);
		press(ok); // dimmed while no camera is chosen: nothing starts
		assertNull(shadowOf(set).getNextStartedActivity());
		AdapterView<?> lv = set.findViewById(R.id.lv_video_set);
		View row = lv.getAdapter().getView(0, null, lv);
		row.findViewById(R.id.item_ll).performClick();
		// The row built for position 0 is passed back as convertView for position 2, so the
		// adapter must rebind that recycled row to the third camera.
		lv.getAdapter().getView(2, row, lv).findViewById(R.id.item_ll).performClick(); // the row, recycled
		// Two checked cameras appear in the button label, and the button returns to full alpha.
		assertEquals("确定（2）", ok.getText().toString());
		assertEquals(1f, ok.getAlpha(), 0);
		((Spinner) set.findViewById(R.id.sp_time)).setSelection(1);
		press(ok);
		Intent intent = shadowOf(set).getNextStartedActivity();
		assertEquals(10, intent.getIntExtra("time", 0));
		assertEquals(2, ((List<VideoEntity>) intent.getSerializableExtra("list")).size());
		ActivityController<VideoSetPlayActivity> carousel = Robolectric.buildActivity(VideoSetPlayActivity.class, intent).setup();
		await(() -> GATE.equals(SDK.getPlayingCamera(1)));
		long started = System.currentTimeMillis();
		// YARD follows GATE because only rows 0 and 2 were checked. The switch must take over 9 s,
		// showing the 10 s interval was honoured.
		await(() -> YARD.equals(SDK.getPlayingCamera(1)));
		assertTrue(System.currentTimeMillis() - started > 9000);
		assertEquals("材料堆场", HomeTest.text(carousel.get(), R.id.play_title));
		await(() -> !looping(VideoSetPlayActivity.class));
		surface(carousel.get().findViewById(R.id.sv_set_play), false);
		// The surface is destroyed and the activity torn down. Sleeping past the 10 s interval and
		// draining the main looper then checks that no pending switch restarted playback.
		carousel.pause().stop().destroy();
		Thread.sleep(11000);
		ShadowLooper.idleMainLooper();
		assertNull(SDK.getPlayingCamera(1)); // stopped, and no switch after destroy
	}
}
