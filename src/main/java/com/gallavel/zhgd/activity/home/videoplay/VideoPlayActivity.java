/*
 * Shows one camera's live stream from VMSNetSDK on a CustomSurfaceView, with pan/tilt and zoom
 * buttons, snapshot capture, a stream-type spinner and previous/next navigation through a camera
 * list passed in the intent. getIntentData reads the starting camera, sets the title and
 * navigation buttons through setView, and starts playback with doPlay. doPlay asks the SDK on a
 * worker thread, and its answer comes back to mHandler as a message. Every SDK call uses the same
 * window index. The PTZ handlers first store a command in mPtzCommand, then call startController
 * or stopController, which read it together with the mIsPtzStart flag.
 */
package com.gallavel.zhgd.activity.home.videoplay;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.entity.VideoEntity;
import com.gallavel.zhgd.videoview.CustomSurfaceView;

import java.io.File;
import java.util.List;

/**
 * 
 * @说明 视频播放
 */
public class VideoPlayActivity extends ZhgdBaseActivity implements SurfaceHolder.Callback, View.OnLongClickListener,
		View.OnTouchListener {
	/**
	 * Code of the camera now playing; it is replaced on navigation and reused when VIDEO_PLAY or
	 * surfaceCreated restarts the stream.
	 */
	private String deviceCode;
	/**
	 * Set just before START is sent and cleared only in STOP's success callback, so it pairs each
	 * start with one stop.
	 */
	private boolean mIsPtzStart;  //启动云台控制标志
	private boolean mIsSurfaceLost;  //surfaceDestroyed停止取流后为true，surfaceCreated重新播放
	private Spinner spPlay;
	private ArrayAdapter adapter = null;    
	/**
	 * The first selection callback is skipped so the spinner's initial item does not restart the
	 * stream that getIntentData already started.
	 */
	private boolean isFirst = true; 
	private LinearLayout btnBack;
	
	private TextView tvTitle;
	/**
	 * Window index shared by startLiveOpt, stopLiveOpt, captureLiveOpt and sendPTZCtrlCommand, so
	 * all of them act on the same stream.
	 */
	private int PLAY_WINDOW_ONE = 1;   //播放窗口
	private CustomSurfaceView customSurfaceView;
	/**
	 * Written by each click, long-click or touch handler right before it starts or stops;
	 * stopController sends whatever value is current at that moment.
	 */
	private int mPtzCommand;
	private ImageView ivLeft;  //向左
	private ImageView ivRight;  //向右
	private ImageView ivUp;  //向上
	private ImageView ivDown;  //向下
	private ImageView ivAdd;  //焦距+
	private ImageView ivReduce;  //焦距-
	private ImageView ivNextvideo; //下一个摄像头
	private ImageView ivReduceVideo; //上一个摄像头
	
	public static final int DEVICE_FAILED = 1;
	public static final int DEVICE_SUCCESS = 2;
	public static final int VIDEO_PLAY = 111;
	/**
	 * Passed to startLiveOpt; spinner changes it, and it takes effect on the next doPlay.
	 */
	private int mStreamType = 2;
	private List<VideoEntity> list;
	/**
	 * Index into list; setView and the previous/next handlers read it.
	 */
	private int position; // 现在播放的位置
	
	private RelativeLayout rlBottom;
	private RelativeLayout rlController;
	private FrameLayout flTitle;
	private ImageView ivCamera; //抓拍
	
	
	@Override
	protected boolean initInstance() {
		return false;
	}

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.act_video_play);
	}

	@Override
	protected void findViewById() {
		btnBack = (LinearLayout) this.findViewById(R.id.btn_back);
		rlBottom = (RelativeLayout) this.findViewById(R.id.rl_bottom);
		rlController = (RelativeLayout) this.findViewById(R.id.rl_controller);
		flTitle = (FrameLayout) this.findViewById(R.id.fl_title);
		tvTitle = (TextView) this.findViewById(R.id.play_title);
		customSurfaceView = (CustomSurfaceView) this.findViewById(R.id.surfaceView);
		// Lets surfaceCreated and surfaceDestroyed restart and stop the stream as the surface
		// comes and goes.
		customSurfaceView.getHolder().addCallback(this);
		spPlay = (Spinner) this.findViewById(R.id.sp_play);
		//设置控制者
		ivLeft = (ImageView) this.findViewById(R.id.iv_left);
		ivRight = (ImageView) this.findViewById(R.id.iv_right);
		ivUp = (ImageView) this.findViewById(R.id.iv_up);
		ivDown = (ImageView) this.findViewById(R.id.iv_down);
		ivCamera = (ImageView) this.findViewById(R.id.iv_camera);
		ivAdd = (ImageView) this.findViewById(R.id.iv_add);
		ivReduce = (ImageView) this.findViewById(R.id.iv_reduce);
		ivNextvideo = (ImageView) this.findViewById(R.id.iv_next_video);
		ivReduceVideo = (ImageView) this.findViewById(R.id.iv_reduce_video);
		// Attached before processLogic dims them in setView: setOnClickListener makes a view
		// clickable again.
		ivNextvideo.setOnClickListener(this);
		ivReduceVideo.setOnClickListener(this);
		// This local array shadows the camera list field; it only holds the spinner labels.
		String[] list = getResources().getStringArray(R.array.standard);
		adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, list);    
		adapter.setDropDownViewResource(R.layout.item_spinner);    
		spPlay.setAdapter(adapter);  
	}

	@Override
	protected void setListener() {
		customSurfaceView.setOnClickListener(this);
		ivLeft.setOnClickListener(this);
		ivRight.setOnClickListener(this);
		ivUp.setOnClickListener(this);
		ivDown.setOnClickListener(this);
		ivAdd.setOnClickListener(this);
		ivReduce.setOnClickListener(this);
		ivLeft.setOnTouchListener(this);
		ivRight.setOnTouchListener(this);
		ivUp.setOnTouchListener(this);
		ivDown.setOnTouchListener(this);
		ivAdd.setOnTouchListener(this);
		ivReduce.setOnTouchListener(this);
		customSurfaceView.setOnTouchListener(this);
		ivCamera.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		spPlay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (!isFirst) {
					spinner(arg2);
				} else {
					isFirst = false;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}
	
	@Override
	protected void processLogic() {
		getIntentData();
	}
	
	public void getIntentData() {
		// The first stream comes from this extra; list and position only drive the title and
		// navigation.
		deviceCode = getIntent().getStringExtra("deviceCode");
		list = (List<VideoEntity>) getIntent().getSerializableExtra("list");
		position = getIntent().getIntExtra("position", 0);
		// setView runs before doPlay so the title is set while the stream loads.
		setView();
		doPlay(deviceCode);
	}
	
	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.surfaceView:
			showView();
			break;
		case R.id.iv_reduce_video:
			getReduceVideo();
			break;
		case R.id.iv_camera:
			doCamera();
			break;
		case R.id.iv_next_video:
			getNextVideo();
			break;
		case R.id.iv_reduce:
			// A plain tap on a zoom button sends a short START/STOP pulse through clickController;
			// the direction buttons have no click case and move only through onTouch.
			mPtzCommand = 12;
			clickController();
			break;
		case R.id.iv_add:
			mPtzCommand = 11;
			clickController();
			break;
		default:
			break;
		}
	}
	
	public void doCamera() {
		// Snapshots go to the public DCIM/camera directory, named with the current time in
		// milliseconds so repeated captures get distinct names.
		String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/camera";
		String fileName = "Picture"+System.currentTimeMillis()+".jpg";
		int errorCode = VMSNetSDK.getInstance().captureLiveOpt(PLAY_WINDOW_ONE, fileDir,
				fileName);
		// Each listed code shows its own toast; only the success case triggers a media scan, and
		// unlisted codes are ignored.
		switch (errorCode) {
		case 1004:
			ShowToast("SD卡不可用");
			break;
		case 1005:
			ShowToast("SD卡空间不足");
			break;
		case 1006:
			ShowToast("抓拍失败");
			break;
		case 1007:
			ShowToast("抓拍成功");
			updatePic(fileDir, fileName);
			break;
		default:
			break;
		}
	}
	
	public void doPlay(String deviceCode) {
		// The dialog is shown on every call and hidden by mHandler on the next message of any
		// kind.
		DialogProgressUtil2.showProgress(this, "", "视频加载中...");
		if (StringUtil.isEmpty(deviceCode)) {
			// An empty code fails at once through the handler without calling the SDK.
			mHandler.sendEmptyMessage(DEVICE_FAILED);
		} else {
			// The SDK call runs off the main thread. Looper.prepare lets this thread host
			// handlers. Results come back through mHandler, which is created with the activity on
			// the main thread, so toasts and the dialog stay on the UI thread. The Looper quits once
			// the SDK has answered.
			new Thread() {
				public void run() {
					Looper.prepare();
					final Looper looper = Looper.myLooper();
					VMSNetSDK.getInstance().startLiveOpt(PLAY_WINDOW_ONE, deviceCode, customSurfaceView,
							mStreamType, new OnVMSNetSDKBusiness() {
	                            @Override
	                            public void onFailure() {
	                            	mHandler.sendEmptyMessage(DEVICE_FAILED);
	                            	looper.quit();
	                            }
	
	                            @Override
	                            public void onSuccess(Object obj) {
	                            	mHandler.sendEmptyMessage(DEVICE_SUCCESS);
	                            	looper.quit();
	                            }
	                        });
					Looper.loop();
				}
			}.start();
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			// Hidden before the switch, so VIDEO_PLAY hides the dialog and doPlay then shows it
			// again.
			DialogProgressUtil2.hideProgress();
            switch (msg.what) {
            case DEVICE_FAILED:
            	ShowToast("启动取流失败");
				break;
            case DEVICE_SUCCESS:
            	ShowToast("连接成功");
            	break;
            case VIDEO_PLAY:
            	doPlay(deviceCode);
            	break;
            }
        }
	};
	
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// Plays only after an earlier surfaceDestroyed; the first surfaceCreated after launch does
		// nothing because getIntentData already started playback.
		if (mIsSurfaceLost) {
			mIsSurfaceLost = false;
			doPlay(deviceCode);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Uses the same window index as startLiveOpt, so the stream bound to this surface stops
		// when the surface goes away. surfaceCreated starts it again when the surface comes back.
		VMSNetSDK.getInstance().stopLiveOpt(PLAY_WINDOW_ONE);
		mIsSurfaceLost = true;
	}

	@Override
	public boolean onLongClick(View v) {
		// Maps the same button ids to the same commands as onTouch but only starts; stopping is
		// left to touchController on release.
		switch (v.getId()) {
		case R.id.iv_up:
			mPtzCommand = 21;
			startController();
			break;
		case R.id.iv_down:
			mPtzCommand = 22;
			startController();
			break;
		case R.id.iv_left:
			mPtzCommand = 23;
			startController();
			break;
		case R.id.iv_right:
			mPtzCommand = 24;
			startController();
			break;
		case R.id.iv_add:
			mPtzCommand = 11;
			startController();
			break;
		case R.id.iv_reduce:
			mPtzCommand = 12;
			startController();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The surface's controls toggle on its click alone, once per tap.
		switch (v.getId()) {
		case R.id.iv_up:
			mPtzCommand = 21;
			touchController(event);
			break;
		case R.id.iv_down:
			mPtzCommand = 22;
			touchController(event);
			break;
		case R.id.iv_left:
			mPtzCommand = 23;
			touchController(event);
			break;
		case R.id.iv_right:
			mPtzCommand = 24;
			touchController(event);
			break;
		case R.id.iv_add:
			mPtzCommand = 11;
			touchController(event);
			break;
		case R.id.iv_reduce:
			mPtzCommand = 12;
			touchController(event);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so click handling still runs after a tap;
		// on a zoom button onViewClick's clickController follows the touch start and stop.
		return false;
	}
	
	/**
	 * mIsPtzStart turns true as START is sent, so the 100 ms stop is scheduled whenever start
	 * reads as true, even while START is still in flight.
	 */
	public void clickController() {
		if (startController()) {
			// The delayed stop reads mPtzCommand when it fires, 100 ms later; tapping zoom+ sends
			// START 11 and then STOP with whatever command is stored by then.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					stopController();
				}
			}, 100);
		}
	}
	
 	public void touchController(MotionEvent event) {
		// DOWN starts movement; UP, CANCEL and OUTSIDE all stop it, and MOVE events send nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下
			startController();
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {//放开
			stopController();
		}
	}
	
	public void stopController() {
		
		// Commands 39, 9 and 8 are excluded from both start and stop; the handlers here only set
		// 11, 12 and 21 to 24.
		if (mIsPtzStart && mPtzCommand != 39
				&& mPtzCommand != 9
				&& mPtzCommand != 8) {
			VMSNetSDK.getInstance().sendPTZCtrlCommand(PLAY_WINDOW_ONE, true,
					"STOP", mPtzCommand,
					256, new OnVMSNetSDKBusiness() {
						@Override
						public void onFailure() {
							ShowToast("停止云台控制失败");
						}
						
						@Override
						public void onSuccess(Object obj) {
							// If STOP fails the flag stays true, so startController sends nothing
							// and returns true until a later STOP succeeds.
							mIsPtzStart = false;
						}
					});
		}
	}
	
	public boolean startController() {
		if (!mIsPtzStart && mPtzCommand != 39
				&& mPtzCommand != 9
				&& mPtzCommand != 8) {
			// Set as START is sent, so a release before its callback still sends STOP.
			mIsPtzStart = true;
			VMSNetSDK.getInstance().sendPTZCtrlCommand(PLAY_WINDOW_ONE, true,
					"START", mPtzCommand,
					256, new OnVMSNetSDKBusiness() {
						@Override
						public void onFailure() {
							ShowToast("云台控制失败");
						}
						
						@Override
						public void onSuccess(Object obj) {
						}
					});
		}
		// Also true when a START was already active and nothing new was sent, which still lets
		// clickController schedule a stop.
		return mIsPtzStart;
	}
	
	public void spinner(int position) {
		// Spinner item 0 maps to stream type 2, item 1 to 3 and item 2 to 1; the restart goes
		// through mHandler as VIDEO_PLAY, and any other index does nothing.
		switch (position) {
		case 0:
			mStreamType = 2;
			mHandler.sendEmptyMessage(VIDEO_PLAY);
			break;
		case 1:
			mStreamType = 3;
			mHandler.sendEmptyMessage(VIDEO_PLAY);
			 break;
		case 2:  
			mStreamType = 1;
			mHandler.sendEmptyMessage(VIDEO_PLAY);
            break;
		default:
			break;
		}
	}
	
	public void updatePic(String fileString, String filename) {
		// Built from the same directory and name passed to captureLiveOpt, so the broadcast points
		// at the saved snapshot.
		File sdRoot = new File(fileString, filename); 
        Uri data = Uri.fromFile(sdRoot); 
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data); 
        sendBroadcast(intent); 
	}
	
	public void setView() {
		tvTitle.setText(list.get(position).getPosition());
		// Edge buttons are dimmed to half alpha and made unclickable; with 3 cameras, position 0
		// disables previous, position 2 disables next, and position 1 enables both, while a single
		// camera disables both.
		if (list.size() > 1) {
			if (position == 0) {
				ivNextvideo.setAlpha(1.0f);
				ivNextvideo.setClickable(true);
				ivReduceVideo.setAlpha(0.5f);
				ivReduceVideo.setClickable(false);
			} else if (position == list.size() - 1) {
				ivNextvideo.setAlpha(0.5f);
				ivNextvideo.setClickable(false);
				ivReduceVideo.setAlpha(1.0f);
				ivReduceVideo.setClickable(true);
			} else {
				ivNextvideo.setAlpha(1.0f);
				ivNextvideo.setClickable(true);
				ivReduceVideo.setAlpha(1.0f);
				ivReduceVideo.setClickable(true);
			}
		} else {
			ivNextvideo.setAlpha(0.5f);
			ivNextvideo.setClickable(false);
			ivReduceVideo.setAlpha(0.5f);
			ivReduceVideo.setClickable(false);
		}
	}
	
	public void getNextVideo() {
		// Stays in range only because setView disabled next at the last index; doPlay runs before
		// setView, so the title updates after the load starts.
		position++;
		deviceCode = list.get(position).getDeviceCode();
		doPlay(deviceCode);
		setView();
	}
	
	public void getReduceVideo() {
		position--;
		deviceCode = list.get(position).getDeviceCode();
		doPlay(deviceCode);
		setView();
	}
	
	/**
	 * True while the title bar, bottom bar and controls are visible; each surface click flips it.
	 */
	private boolean flag = true; 
	public void showView(){
		if (flag){ 
			flTitle.setVisibility(View.GONE);
			rlBottom.setVisibility(View.GONE);
			rlController.setVisibility(View.GONE);
			flag = false; 
		} else {
			flTitle.setVisibility(View.VISIBLE);
			rlBottom.setVisibility(View.VISIBLE);
			rlController.setVisibility(View.VISIBLE);
			flag = true; 
		}
	}
}
