/*
 * Shows a live camera stream through VMSNetSDK and lets the user pan, tilt, zoom and capture
 * stills. processLogic reads the device code from the intent and logs in. The login callback posts
 * LOGIN_SUCCESS to mHandler, which starts playback on a worker thread; later quality choices post
 * VIDEO_PLAY to replay with a new stream type. Surface callbacks stop the stream when the surface
 * is destroyed and restart it when it returns. The PTZ buttons share mPtzCommand and mIsPtzStart:
 * a press or pulse sends START, and a release or timer sends STOP.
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

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.SDKUtil;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.app.TempDatas;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.videoview.CustomSurfaceView;

import java.io.File;

import org.kymjs.kjframe.utils.StringUtils;

public class OtherVideoPlayActivity  extends ZhgdBaseActivity implements SurfaceHolder.Callback, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Feeds the quality spinner from R.array.standard; positions 0 to 2 are mapped to stream types
     * in spinner().
     */
    private ArrayAdapter adapter = null;
    /**
     * Window index passed to every live, capture and PTZ call here, so all of them act on the one
     * stream this screen plays.
     */
    private int PLAY_WINDOW_ONE = 1;
    /**
     * Read from the "deviceCode" extra in getIntentData; if it is null, doPlay reports
     * DEVICE_FAILED instead of starting a thread.
     */
    private String deviceCode;
    private LinearLayout btnBack;
    private RelativeLayout rlBottom;
    private RelativeLayout rlController;
    private FrameLayout flTitle;
    private CustomSurfaceView customSurfaceView;//surfaceview
    private Spinner spPlay;//清晰度
    private ImageView ivLeft;
    private ImageView ivRight;
    private ImageView ivUp;
    private ImageView ivDown;
    private ImageView ivCamera;
    private ImageView ivAdd;
    private ImageView ivReduce;
    /**
     * Message codes handled by mHandler: DEVICE_* come from the startLiveOpt callbacks and
     * VIDEO_PLAY from a spinner change.
     */
    public static final int DEVICE_SUCCESS = 2;
    public static final int DEVICE_FAILED = 110;
    public static final int VIDEO_PLAY = 3;
    //登录失败，成功
    private final int LOGIN_FAILED = 4;
    private final int LOGIN_SUCCESS = 5;
    /**
     * Starts at 2, the value spinner position 0 (高清) sets, so the first play matches the spinner's
     * initial entry.
     */
    private int mStreamType = 2; //码流类型
    /**
     * Set by each button handler just before start or stop; stopController sends STOP with
     * whatever value is current at that moment.
     */
    private int mPtzCommand; //云台方向
    /**
     * Set true when START is sent and false only in the STOP callback's onSuccess.
     */
    private boolean mIsPtzStart; //云台状态开始/结束标志
    /**
     * True from surfaceDestroyed, which stops the stream, until surfaceCreated plays it again.
     */
    private boolean mIsSurfaceLost;
    /**
     * The spinner reports its initial selection after layout; LOGIN_SUCCESS plays that first
     * choice, so only later choices replay.
     */
    private boolean isFirst = true;

    @Override
    protected boolean initInstance() {
        return false;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_other_video_play);
    }

    @Override
    protected void findViewById() {
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        rlController = (RelativeLayout) findViewById(R.id.rl_controller);
        flTitle = (FrameLayout) findViewById(R.id.fl_title);
        customSurfaceView = (CustomSurfaceView) findViewById(R.id.surfaceView);
        // Registers the activity for surface lifecycle callbacks, which pause and resume the
        // stream.
        customSurfaceView.getHolder().addCallback(this);
        spPlay = (Spinner) findViewById(R.id.sp_play);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivUp = (ImageView) findViewById(R.id.iv_up);
        ivDown = (ImageView) findViewById(R.id.iv_down);
        ivCamera = (ImageView) findViewById(R.id.iv_camera);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivReduce = (ImageView) findViewById(R.id.iv_reduce);

        // The array's order must match the cases in spinner(): 0 高清, 1 流畅, 2 标清.
        String[] list = getResources().getStringArray(R.array.standard);
        adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, list);
        adapter.setDropDownViewResource(R.layout.item_spinner);
        spPlay.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        // Touch listeners return false, so clicks still reach onViewClick; for the zoom buttons
        // both the touch path and the click path act.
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
        // The surface matches none of onTouch's cases, so touches there only fall through to its
        // click, which toggles the bars.
        customSurfaceView.setOnTouchListener(this);
        ivCamera.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        spPlay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isFirst) {
                    spinner(position);
                } else {
                    isFirst = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void processLogic() {
        // deviceCode must be read before logging in, because the LOGIN_SUCCESS handler plays it.
        getIntentData();
        doLogin();
    }

    public void getIntentData() {
        deviceCode = getIntent().getStringExtra("deviceCode");
    }

    @Override
    protected void onViewClick(View v) {
        // Direction buttons are not handled here; their movement comes from onTouch. Zoom buttons
        // also get a timed pulse on click.
        switch (v.getId()) {
            case R.id.surfaceView:
                showView();
                break;
            case R.id.iv_camera:
                doCamera();
                break;
            case R.id.iv_reduce://变焦调小
                mPtzCommand = 12;
                clickController();
                break;
            case R.id.iv_add:
                //变焦调大
                mPtzCommand = 11;
                clickController();
                break;
        }
    }

    /**
     * 调用抓拍接口
     */
    public void doCamera() {
        // Captures go to a camera folder under public DCIM, named by millisecond timestamp, e.g.
        // Picture followed by the millis and .jpg.
        String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath() + "/camera";
        String filename = "Picture" + System.currentTimeMillis() + ".jpg";
        int opt = VMSNetSDK.getInstance().captureLiveOpt(PLAY_WINDOW_ONE, filepath, filename);
        // Each handled return code shows its own toast; only 1007 also registers the file with the
        // media scanner, and other codes show nothing.
        switch (opt) {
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
                updatePic(filepath, filename);
                break;
        }
    }

    /**
     * 视频预览
     */
    public void doPlay(final String deviceCode) {
        // The dialog is shown before the null check; mHandler hides it on whatever message
        // arrives.
        DialogProgressUtil2.showProgress(this, "", "视频加载中...");
        if (deviceCode == null) {
            mHandler.sendEmptyMessage(DEVICE_FAILED);
        } else {
            // startLiveOpt is called off the UI thread; the final deviceCode parameter is what the
            // anonymous thread reads.
            new Thread() {
                public void run() {
                    // This gives the worker thread its own Looper for the SDK call. Results reach
                    // the UI only through mHandler messages; the Looper quits once the SDK answers.
                    Looper.prepare();
                    final Looper looper = Looper.myLooper();
                    VMSNetSDK.getInstance().startLiveOpt(PLAY_WINDOW_ONE, deviceCode, customSurfaceView, mStreamType, new OnVMSNetSDKBusiness() {
                        @Override
                        public void onFailure() {
                            mHandler.sendEmptyMessage(DEVICE_FAILED);
                            looper.quit();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            mHandler.sendEmptyMessage(DEVICE_SUCCESS);
                            looper.quit();
                        }
                    });
                    // Blocks this thread until a callback calls quit; if neither callback fires,
                    // the thread stays in the loop.
                    Looper.loop();
                }
            }.start();

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Plays only after a loss; the first surfaceCreated at startup does nothing, since startup
        // playback comes from the login path.
        if (mIsSurfaceLost) {
            mIsSurfaceLost = false;
            doPlay(deviceCode);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    /**
     * 停止取流
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Streaming stops whenever the surface goes away, so the stream never outlives its drawing
        // target. surfaceCreated starts it again when the surface comes back.
        VMSNetSDK.getInstance().stopLiveOpt(PLAY_WINDOW_ONE);
        mIsSurfaceLost = true;
    }

    @Override
    public boolean onLongClick(View view) {
        // Direction codes: 24 right, 21 up, 23 left, 22 down, 12 zoom out, 11 zoom in, the same
        // mapping onTouch and onViewClick use.
        switch (view.getId()) {
            case R.id.iv_right:
                //右
                mPtzCommand = 24;
                startController();
                break;
            case R.id.iv_up:
                //上
                mPtzCommand = 21;
                startController();
                break;
            case R.id.iv_left:
                //左
                mPtzCommand = 23;
                startController();
                break;
            case R.id.iv_down:
                //下
                mPtzCommand = 22;
                startController();
                break;
            case R.id.iv_reduce:
                //变焦调小
                mPtzCommand = 12;
                startController();
                break;
            case R.id.iv_add:
                //变焦调大
                mPtzCommand = 11;

                startController();
                break;
        }
        // Returning false leaves the long click unconsumed, so the view's normal click still runs
        // on release.
        return false;
    }

    /**
     * surfaceview touch事件
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The surface's controls toggle on its click alone, once per tap.
        switch (view.getId()) {
            case R.id.iv_right:
                //右
                mPtzCommand = 24;
                touchController(motionEvent);
                break;
            case R.id.iv_up:
                //上
                mPtzCommand = 21;
                touchController(motionEvent);
                break;
            case R.id.iv_left:
                //左
                mPtzCommand = 23;
                touchController(motionEvent);
                break;
            case R.id.iv_down:
                //下
                mPtzCommand = 22;
                touchController(motionEvent);
                break;
            case R.id.iv_reduce:
                //变焦调小
                mPtzCommand = 12;
                touchController(motionEvent);
                break;
            case R.id.iv_add:
                //变焦调大
                mPtzCommand = 11;
                touchController(motionEvent);
                break;
        }
        // Returning false lets the view go on to its own click handling after the touch is
        // processed.
        return false;

    }

    /**
     * A single tap sends a short pulse: start, then stop 100 ms later. The stop is scheduled only
     * when startController reports the PTZ as started.
     */
    public void clickController() {
        // Example: tapping iv_add sets 11, startController sends START and returns true, and 100
        // ms later stopController sends STOP with the then-current mPtzCommand.
        if (startController()) {
            // The Handler binds to the calling thread's Looper; onViewClick runs on the UI thread,
            // so the STOP runs there too.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopController();
                }
            }, 100);
        }
    }


    public void touchController(MotionEvent motionEvent) {
        // DOWN starts; UP, CANCEL and OUTSIDE stop. MOVE is ignored, so holding a finger on the
        // button keeps the camera moving.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            startController();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            stopController();
        }
    }

    public void stopController() {
        // Sends STOP only after a START; 39, 9 and 8 never send START, so they never send STOP. If
        // STOP fails, the flag stays true and later startController calls return early without
        // sending.
        if (!mIsPtzStart || mPtzCommand == 39 || mPtzCommand == 9 || mPtzCommand == 8) {
            return;
        }
        // Uses the same window, flag and 256 argument as START, differing only in the "STOP"
        // action.
        VMSNetSDK.getInstance().sendPTZCtrlCommand(PLAY_WINDOW_ONE, true, "STOP", mPtzCommand, 256, new OnVMSNetSDKBusiness() {
            @Override
            public void onFailure() {
                ShowToast("停止云台控制失败");
            }

            @Override
            public void onSuccess(Object o) {
                mIsPtzStart = false;
            }
        });
    }

    /**
     * Returns the flag as it is when the call returns. It turns true as START is sent, so a START
     * still in flight already reads as started and the release sends STOP.
     */
    public boolean startController() {
        // When already started, returns true without sending START again; for 39, 9 and 8 it
        // returns the flag unchanged.
        if (mIsPtzStart || mPtzCommand == 39 || mPtzCommand == 9 || mPtzCommand == 8) {
            return mIsPtzStart;
        }
        mIsPtzStart = true;
        VMSNetSDK.getInstance().sendPTZCtrlCommand(PLAY_WINDOW_ONE, true, "START", mPtzCommand, 256, new OnVMSNetSDKBusiness() {
            @Override
            public void onFailure() {
                ShowToast("云台控制失败");
            }

            @Override
            public void onSuccess(Object o) {
            }
        });
        return mIsPtzStart;
    }

    /**
     * Maps spinner position to stream type and posts VIDEO_PLAY; any other position changes
     * nothing.
     */
    public void spinner(int position) {
        switch (position) {

            case 0:
                //高清
                mStreamType = 2;
                // The replay runs on mHandler, which calls doPlay with the newly set mStreamType.
                mHandler.sendEmptyMessage(VIDEO_PLAY);
                break;
            case 1:
                //流畅
                mStreamType = 3;
                mHandler.sendEmptyMessage(VIDEO_PLAY);
                break;

            case 2:
                //标清
                mStreamType = 1;
                mHandler.sendEmptyMessage(VIDEO_PLAY);
                break;
        }

    }

    /**
     * 视频截取后并更新到数据库
     */
    public void updatePic(String filePath, String filename) {
        File file = new File(filePath, filename);
        // The scan broadcast asks the media scanner to index the new file so gallery apps can list
        // it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * True while the title, bottom and controller bars are visible; showView flips it on each
     * surface click.
     */
    private boolean flag = true;

    public void showView() {
        if (flag) {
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

    /**
     * 登录
     */
    public void doLogin() {
        DialogProgressUtil2.showProgress(this, "", "正在登录...");
        // Address, user and password each come from a JVM system property, falling back to a
        // built-in default when it is unset.
        final String addr = System.getProperty("zhgd.video", "203.0.113.10");
        String userName = System.getProperty("zhgd.video.user", "admin");
        String password = System.getProperty("zhgd.video.password", "PASSWORD_PLACEHOLDER");
        String macAddr = ZhgdApplication.getInstance().getMacAddress();
        //1. 入参
        if (StringUtils.isEmpty(addr) || StringUtils.isEmpty(userName) || StringUtils.isEmpty
                (password) || StringUtils.isEmpty(macAddr)) {
            DialogProgressUtil2.hideProgress();
            ShowToast("参数不能为空");
            return;
        }
        String loginAddr = "https://" + addr;

        VMSNetSDK.getInstance().Login(loginAddr, userName, password, macAddr, new OnVMSNetSDKBusiness() {
            @Override
            public void onFailure() {
                mHandler.sendEmptyMessage(LOGIN_FAILED);
            }

            @Override
            public void onSuccess(Object o) {
                // Only a LoginData result stores the session and address in TempDatas, parses its
                // version and posts LOGIN_SUCCESS; any other result sends no message.
                if (o instanceof LoginData) {

                    TempDatas.getIns().setLoginData((LoginData) o);
                    TempDatas.getIns().setLoginAddr(addr);
                    String appVersion = ((LoginData) o).getVersion();
                    SDKUtil.analystVersionInfo(appVersion);
                    mHandler.sendEmptyMessage(LOGIN_SUCCESS);
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the UI
     * thread, so messages from SDK callbacks and the worker thread are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides the dialog for every message; LOGIN_SUCCESS and VIDEO_PLAY then lead into
            // doPlay, which shows it again while the stream loads.
            DialogProgressUtil2.hideProgress();
            switch (msg.what) {
                case DEVICE_SUCCESS:
                    DialogProgressUtil2.hideProgress();
                    ShowToast("连接成功");
                    break;
                case DEVICE_FAILED:
                    DialogProgressUtil2.hideProgress();
                    ShowToast("启动取流失败");
                    break;
                case LOGIN_FAILED:
                    DialogProgressUtil2.hideProgress();
                    ShowToast("登录失败");
                    break;
                case LOGIN_SUCCESS:
                    DialogProgressUtil2.updateMessage("登录成功，连接设备中...");
                    doPlay(deviceCode);
                    break;
                case VIDEO_PLAY:
                    doPlay(deviceCode);
                    break;
            }
        }
    };

}
