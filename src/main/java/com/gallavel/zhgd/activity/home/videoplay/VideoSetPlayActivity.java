/*
 * Plays a list of cameras in turn in SDK window 1, switching to the next camera every `time`
 * seconds. A Timer posts DEVICE_CHANGE to mHandler. The handler advances position, and doPlay
 * wraps position back to 0 past the end and starts the stream on a worker thread. The spinner
 * changes the stream type and replays the current camera. Touching the surface toggles the title
 * bar. Surface loss stops the stream and surface recreation resumes it. onDestroy cancels the
 * timer and pending messages.
 */
package com.gallavel.zhgd.activity.home.videoplay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.entity.VideoEntity;
import com.gallavel.zhgd.videoview.CustomSurfaceView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @说明 视频设置播放
 */
public class VideoSetPlayActivity extends ZhgdBaseActivity implements SurfaceHolder.Callback {

	private Spinner spPlay;
	private ArrayAdapter adapter = null;
	private LinearLayout btnBack;
	private CustomSurfaceView svplay;
	private int mStreamType = 2;
	private String deviceCode;
	private List<VideoEntity> list;
	/**
	 * Advanced by DEVICE_CHANGE; doPlay wraps it back to 0 once it passes the last index.
	 */
	private int position = 0; // 现在播放的位置
	/**
	 * Skips the spinner's initial selection callback so it does not replay the stream that
	 * getIntentData already started.
	 */
	private boolean isFirst = true;
	public static final int DEVICE_FAILED = 1;
	public static final int DEVICE_SUCCESS = 2;
	public static final int DEVICE_CHANGE = 3;
	public static final int VIDEO_PLAY = 4;
	private TextView tvTitle;
	/**
	 * Switch interval in seconds from the "time" extra, default 5: the first switch comes after
	 * 5000 ms and then every 5000 ms; a value of 0 or less makes Timer.schedule throw.
	 */
	private int time = 5;
	private Timer timer;
	private TimerTask timerTask;
	private FrameLayout flTitle;
	/**
	 * Chooses the loading text for the first play and the switching text for every later one.
	 */
	private boolean firstPlay = true;
	private boolean isSurfaceLost; // surfaceDestroyed停止取流后为true，surfaceCreated重新播放
	
	@Override
	protected boolean initInstance() {
		return false;
	}
	
	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.act_set_video);
	}
	
	@Override
	protected void findViewById() {
		btnBack = (LinearLayout) this.findViewById(R.id.btn_back);
		flTitle = (FrameLayout) this.findViewById(R.id.fl_title);
		tvTitle = (TextView) this.findViewById(R.id.play_title);
		svplay = (CustomSurfaceView) this.findViewById(R.id.sv_set_play);
		svplay.getHolder().addCallback(this);
		spPlay = (Spinner) this.findViewById(R.id.sp_play);
		String[] list = getResources().getStringArray(R.array.standard);
		adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, list);    
		adapter.setDropDownViewResource(R.layout.item_spinner);    
		spPlay.setAdapter(adapter);  
	}

	@Override
	protected void setListener() {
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
		svplay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showView();
				return false;
			}
			
		});
	}
	
	public void showView() {
		// flag is declared with mHandler further down; it is true while the title bar is visible.
		if (flag) {
			flTitle.setVisibility(View.GONE);
			flag = false; 
		} else {
			flTitle.setVisibility(View.VISIBLE);
			flag = true; 
		}
	}

	@Override
	protected void processLogic() {
		getIntentData();
	}
	
	public void getIntentData() {
		list = (List<VideoEntity>) getIntent().getSerializableExtra("list");
		// doPlay reads list.get(0) right away, so the list must hold at least one camera.
		time = getIntent().getIntExtra("time", 5);
		doPlay();
		doTimer();
	}
	
	public void doTimer() {
		timer = new Timer();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				// The Timer runs this on its own thread, so it only posts a message; the switch
				// itself happens on the main thread in mHandler.
				mHandler.sendEmptyMessage(DEVICE_CHANGE);
			}
		};
		timer.schedule(timerTask, time*1000, time*1000);
	}
	
	@Override
	protected void onViewClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further DEVICE_CHANGE posts once the activity is destroyed; one already
		// queued is dropped.
		if (timer != null) {
			timer.cancel();
			timerTask.cancel();
		}
		mHandler.removeCallbacksAndMessages(null);
	}
	
	public void doPlay() {
		// Wraps the index: with 3 cameras, position 3 becomes 0, giving the order 0, 1, 2, 0.
		if (position > list.size()-1) {
			position = 0;
		}
		deviceCode = list.get(position).getDeviceCode();
		tvTitle.setText(list.get(position).getPosition());
		if (firstPlay) {
			DialogProgressUtil2.showProgress(this, "", "视频加载中...");
			firstPlay = false;
		} else {
			DialogProgressUtil2.showProgress(this, "", "视频切换中...");
		}
		// Only null counts as missing here; an empty code is still passed to the SDK.
		if (deviceCode == null) {
			mHandler.sendEmptyMessage(DEVICE_FAILED);
		} else {
			new Thread() {
				public void run() {
					Looper.prepare();
					// The Looper quits once the SDK has answered.
					final Looper looper = Looper.myLooper();
					// Window 1 matches stopLiveOpt(1) in surfaceDestroyed, so losing the surface
					// stops this stream.
					VMSNetSDK.getInstance().startLiveOpt(1, deviceCode, svplay,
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
	
	private boolean flag = true; 
	private Handler mHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			// Every message hides the dialog first; DEVICE_CHANGE and VIDEO_PLAY then show it
			// again through doPlay.
			DialogProgressUtil2.hideProgress();
            switch (msg.what) {
            case DEVICE_FAILED:
            	ShowToast("启动取流失败");
            	break;
            case DEVICE_SUCCESS:
            	ShowToast("连接成功");
            	break;
            case DEVICE_CHANGE:
            	position++;
            	doPlay();
            	break;
            case VIDEO_PLAY:
            	doPlay();
            	break;
            }
        }
	};
	
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}
	
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// Replays only after a surfaceDestroyed, restarting whichever camera position points at.
		if (isSurfaceLost) {
			isSurfaceLost = false;
			doPlay();
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		VMSNetSDK.getInstance().stopLiveOpt(1);
		isSurfaceLost = true;
	}
	
	
	public void spinner(int position) {
		// Same mapping as the single-camera player: item 0 to stream type 2, item 1 to 3 and item
		// 2 to 1, each followed by a replay of the current camera.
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
}
