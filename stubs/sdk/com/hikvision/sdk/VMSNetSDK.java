/* Stand-in for the video platform SDK (com.hikvision.sdk): a plain device, no network.
 * Written from its callers (ZhgdApplication, VideoActivity, VideoPlayActivity,
 * OtherVideoPlayActivity, VideoSetPlayActivity). Results go to the caller's OnVMSNetSDKBusiness
 * on the calling thread.
 * - Login: succeeds when address, user and password are non-empty; LoginData from the arguments.
 * - Resource tree: root control center (id 1, type "1") -> 2 regions (type 2) -> 3 cameras each
 *   (type 3); a child's id is parentId * 10 + n, its name is computed from that id.
 * - Live play per window: succeeds when a camera id and a view are given (getPlayingCamera...).
 * - Snapshot: writes a solid-colour image (colour from the camera id) to dir/name and returns
 *   1007; 1004 when the folder is unusable, 1005 when it lacks space, 1006 when nothing plays.
 * - PTZ: "START"/"STOP" succeed and are recorded (getLastPtzAction/Command/Speed). */
package com.hikvision.sdk;

import android.content.Context;
import android.view.SurfaceView;

import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.bean.RootCtrlCenter;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.net.bean.SubResourceParam;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class VMSNetSDK {
	/** Version this platform reports at login. */
	public static final String PLATFORM_VERSION = "V2.6.0";
	private static final int NODE_CTRL_CENTER = 1, NODE_REGION = 2, NODE_CAMERA = 3;
	private static final int CAPTURE_SD_UNUSABLE = 1004, CAPTURE_NO_SPACE = 1005,
			CAPTURE_FAILED = 1006, CAPTURE_SUCCESS = 1007;

	private static final VMSNetSDK INSTANCE = new VMSNetSDK();
	private static volatile Context context;

	private volatile LoginData loginData;
	private final Map<Integer, Play> plays = new ConcurrentHashMap<Integer, Play>();
	private volatile String lastCapture;
	private volatile String lastPtzAction;
	private volatile int lastPtzCommand;
	private volatile int lastPtzSpeed;

	private static class Play {
		final String cameraId;
		final SurfaceView view;
		final int streamType;

		Play(String cameraId, SurfaceView view, int streamType) {
			this.cameraId = cameraId;
			this.view = view;
			this.streamType = streamType;
		}
	}

	public static void init(Context appContext) {
		context = appContext;
	}

	public static VMSNetSDK getInstance() {
		return INSTANCE;
	}

	public void Login(String url, String userName, String password, String macAddress, OnVMSNetSDKBusiness callback) {
		if (isEmpty(url) || isEmpty(userName) || isEmpty(password)) {
			callback.onFailure();
			return;
		}
		loginData = new LoginData(url, userName, macAddress, PLATFORM_VERSION);
		callback.onSuccess(loginData);
	}

	public void getRootCtrlCenterInfo(int curPage, int sysType, int numPerPage, OnVMSNetSDKBusiness callback) {
		callback.onSuccess(new RootCtrlCenter(1, "控制中心", String.valueOf(NODE_CTRL_CENTER)));
	}

	public void getSubResourceList(int curPage, int numPerPage, int sysType, int parentNodeType, String parentId,
			OnVMSNetSDKBusiness callback) {
		int parent;
		try {
			parent = Integer.parseInt(parentId);
		} catch (NumberFormatException e) {
			callback.onFailure();
			return;
		}
		List<SubResourceNodeBean> all = new ArrayList<SubResourceNodeBean>();
		if (parentNodeType == NODE_CTRL_CENTER) {
			for (int n = 1; n <= 2; n++) {
				all.add(new SubResourceNodeBean(parent * 10 + n, "区域" + (parent * 10 + n), NODE_REGION));
			}
		} else if (parentNodeType == NODE_REGION) {
			for (int n = 1; n <= 3; n++) {
				all.add(new SubResourceNodeBean(parent * 10 + n, "监控点" + (parent * 10 + n), NODE_CAMERA));
			}
		}
		int from = Math.min(all.size(), Math.max(0, (curPage - 1) * numPerPage));
		int to = Math.min(all.size(), from + Math.max(0, numPerPage));
		callback.onSuccess(new SubResourceParam(new ArrayList<SubResourceNodeBean>(all.subList(from, to))));
	}

	public void startLiveOpt(int window, String cameraId, SurfaceView view, int streamType, OnVMSNetSDKBusiness callback) {
		if (isEmpty(cameraId) || view == null) {
			callback.onFailure();
			return;
		}
		plays.put(window, new Play(cameraId, view, streamType));
		callback.onSuccess(cameraId);
	}

	/** Returns whether something was playing in the window. */
	public boolean stopLiveOpt(int window) {
		return plays.remove(window) != null;
	}

	public int captureLiveOpt(int window, String fileDir, String fileName) {
		Play play = plays.get(window);
		if (play == null || isEmpty(fileName)) {
			return CAPTURE_FAILED;
		}
		File dir = fileDir == null ? null : new File(fileDir);
		if (dir == null || !(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
			return CAPTURE_SD_UNUSABLE;
		}
		int w = play.view.getWidth() > 0 ? play.view.getWidth() : 64;
		int h = play.view.getHeight() > 0 ? play.view.getHeight() : 48;
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int rgb = play.cameraId.hashCode() & 0xFFFFFF;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		File file = new File(dir, fileName);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(image, fileName.toLowerCase().endsWith(".png") ? "png" : "jpg", bytes);
			if (dir.getUsableSpace() < bytes.size()) {
				return CAPTURE_NO_SPACE;
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				bytes.writeTo(out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return CAPTURE_FAILED;
		}
		lastCapture = file.getAbsolutePath();
		return CAPTURE_SUCCESS;
	}

	public void sendPTZCtrlCommand(int window, boolean isPtz, String action, int command, int speed,
			OnVMSNetSDKBusiness callback) {
		if (!"START".equals(action) && !"STOP".equals(action)) {
			callback.onFailure();
			return;
		}
		lastPtzAction = action;
		lastPtzCommand = command;
		lastPtzSpeed = speed;
		callback.onSuccess(action);
	}

	/** The data of the last successful login, or null. */
	public LoginData getLoginData() {
		return loginData;
	}

	/** Camera id playing in the window, or null. */
	public String getPlayingCamera(int window) {
		Play play = plays.get(window);
		return play == null ? null : play.cameraId;
	}

	/** Stream type playing in the window, or -1. */
	public int getPlayingStreamType(int window) {
		Play play = plays.get(window);
		return play == null ? -1 : play.streamType;
	}

	public SurfaceView getPlayingView(int window) {
		Play play = plays.get(window);
		return play == null ? null : play.view;
	}

	/** Absolute path of the last snapshot written, or null. */
	public String getLastCapture() {
		return lastCapture;
	}

	/** "START" or "STOP" of the last PTZ command, or null. */
	public String getLastPtzAction() {
		return lastPtzAction;
	}

	public int getLastPtzCommand() {
		return lastPtzCommand;
	}

	public int getLastPtzSpeed() {
		return lastPtzSpeed;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
