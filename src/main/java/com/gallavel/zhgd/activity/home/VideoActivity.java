/*
 * Shows the video list of one project, then logs in to the video server and walks down its
 * resource tree. The project id from the starting intent goes to VideoListAction, and
 * notifyDataSetChanged fills the list and, when it has entries, calls doLogin. Each SDK callback
 * reports through mHandler, which chains login, root lookup and sub-list fetches.
 * getSubResourceList stores one level of nodes in mSource, and getNextList descends into the first
 * node until that node has type 3. Tapping a row opens VideoPlayActivity and the settings icon
 * opens VideoSettingActivity, both given the list field.
 */
package com.gallavel.zhgd.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.bean.RootCtrlCenter;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.net.bean.SubResourceParam;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.SDKUtil;
import com.gallavel.plugins.listview.MyListView;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.home.VideoListAction;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.activity.home.videoplay.VideoPlayActivity;
import com.gallavel.zhgd.adapter.VideoAdapter;
import com.gallavel.zhgd.app.Constants;
import com.gallavel.zhgd.app.TempDatas;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.curstom.MyRefreshScollView;
import com.gallavel.zhgd.entity.VideoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;

/**
 *  视频项目列表页面
 */

public class VideoActivity extends ZhgdBaseActivity{
    private LinearLayout btnBack,llNo;
    private ImageView ivSet;
    private MyRefreshScollView svVideo;
    private MyListView lvVideo;
    private VideoAdapter adapter;
    /**
     * Set only by notifyDataSetChanged and sent to both the play and settings pages; it is null
     * until that call and may be empty after it.
     */
    private List<VideoEntity> list;
    private String projectId;
    private VideoListAction videoListAction;
    private SharedPreferences sharedPreferences;

    /**
     * Message codes for mHandler; the SDK callbacks send these instead of touching the UI
     * themselves.
     */
    private final int LOGIN_FAILED = 1;
    private final int LOGIN_SUCCESS = 2;
    private final int LOAD_FAILED = 3;
    private final int NEXT_LIST = 4;
    private final int NEXT_FINISH = 5;

    private List<VideoEntity> items = new ArrayList<>();
    /**
     * Holds the nodes of the tree level fetched last; getNextList reads only its first element.
     */
    private ArrayList<Object> mSource = new ArrayList<Object>();

    @Override
    protected boolean initInstance() {
        videoListAction = new VideoListAction(this);
        return false;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_video);
    }

    @Override
    protected void findViewById() {
        sharedPreferences = getSharedPreferences(Constants.APP_DATA, MODE_PRIVATE);
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        llNo = (LinearLayout) findViewById(R.id.ll_no);
        svVideo = (MyRefreshScollView) findViewById(R.id.sv_video);
        ivSet = (ImageView) findViewById(R.id.iv_video_set);
        lvVideo = (MyListView) findViewById(R.id.lv_video);
        adapter = new VideoAdapter(this);
        lvVideo.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        btnBack.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        lvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // The adapter was given the same items as list, so the tapped position also
                // locates the entry within list; tapping the third row sends position 2.
                VideoEntity ventity = (VideoEntity) parent.getAdapter().getItem(position);
                Intent it = new Intent(VideoActivity.this, VideoPlayActivity.class);
                it.putExtra("deviceCode",ventity.getDeviceCode());
                it.putExtra("list", (Serializable) list);
                it.putExtra("position",position);
                startActivity(it);
            }
        });
    }

    @Override
    protected void processLogic() {
        getIntentData();
    }

    /**
     * *功能：获取页面传递过来的参数
     * */
    public void getIntentData(){
        Intent it = getIntent();
        // Without an intent nothing is requested and the page stays as laid out.
        if(it == null){
            return;
        }
        projectId = it.getStringExtra("projectId");
        videoListAction.getVideoList(projectId);//获取当前项目的视频列表
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.iv_video_set:
                doSet();
                break;
        }
    }

    /**
     * *功能：跳转到视频配置页面
     * */
    public void doSet() {
        Intent it = new Intent(this,VideoSettingActivity.class);
        it.putExtra("list", (Serializable) list);
        startActivity(it);
    }

    /**
     * *功能：登录
     *
     */
    public void doLogin() {
        // Each login value comes from a system property, with a built-in default used when the
        // property is unset.
        final String userName = System.getProperty("zhgd.video.user", "admin");
        final String password = System.getProperty("zhgd.video.password", "YOUR_PASSWORD");
        final String loginAddr = System.getProperty("zhgd.video", "203.0.113.10");
        String mac = ZhgdApplication.getInstance().getMacAddress();
        // If any value is empty, the method hides the list's progress dialog, shows the toast and
        // returns without sending a handler message.
        if (StringUtils.isEmpty(loginAddr) || StringUtils.isEmpty(userName) || StringUtils.isEmpty(password) || StringUtils.isEmpty(mac)) {
            DialogProgressUtil2.hideProgress();
            ShowToast("参数不能为空");
            return;
        }
        String loginUrl = "https://" + loginAddr;
        VMSNetSDK.getInstance().Login(loginUrl, userName, password, mac, new OnVMSNetSDKBusiness() {
            @Override
            public void onFailure() {
                mHandler.sendEmptyMessage(LOGIN_FAILED);
            }

            @Override
            public void onSuccess(Object obj) {
                // A success result that is not LoginData sends no message, so the handler is not
                // told and the progress dialog stays up.
                if (obj instanceof LoginData) {
                    TempDatas.getIns().setLoginData((LoginData) obj);
                    TempDatas.getIns().setLoginAddr(loginAddr);
                    // The user name and address are written under the Constants keys only after
                    // the server accepts them; the password is not kept.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(Constants.USER_NAME, userName);
                    editor.putString(Constants.ADDRESS_NET, loginAddr);
                    editor.apply();
                    // The server's version string goes to SDKUtil before LOGIN_SUCCESS starts the
                    // root lookup.
                    String version = ((LoginData) obj).getVersion();
                    SDKUtil.analystVersionInfo(version);
                    mHandler.sendEmptyMessage(LOGIN_SUCCESS);
                }
            }
        });
    }

    /**
     * *功能：获取根目录
     */
    public void getRootControlCenter() {
        // Runs after LOGIN_SUCCESS; on success it goes straight on to the first sub-list request
        // for the root node, with no handler message between these two steps.
        VMSNetSDK.getInstance().getRootCtrlCenterInfo(1, 1, 999, new OnVMSNetSDKBusiness() {
            @Override
            public void onFailure() {
                mHandler.sendEmptyMessage(LOAD_FAILED);
            }
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                if (obj instanceof RootCtrlCenter) {
                    // The root's node type arrives as a string; Integer.parseInt throws
                    // NumberFormatException if it is not numeric.
                    int nodeType = Integer.parseInt(((RootCtrlCenter) obj).getNodeType());
                    int id = ((RootCtrlCenter) obj).getId();
                    getSubResourceList(nodeType, id);
                }
            }
        });
    }

    /**
     * *功能：获取根目录中的下一级目录
     * @param nodeType
     * @param id
     */
    private void getSubResourceList(int nodeType, int id) {
        // Used for every level of the descent; each successful call replaces mSource with the new
        // level's nodes.
        VMSNetSDK.getInstance().getSubResourceList(1, 999, 1, nodeType, String.valueOf(id), new OnVMSNetSDKBusiness() {
            @Override
            public void onFailure() {
                super.onFailure();
                mHandler.sendEmptyMessage(LOAD_FAILED);
            }
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                if (obj instanceof SubResourceParam) {
                    List<SubResourceNodeBean> list = ((SubResourceParam) obj).getNodeList();
                    // Both lists are emptied before filling so mSource never mixes levels; a null
                    // or empty node list ends the descent with LOAD_FAILED.
                    items.clear();
                    mSource.clear();
                    if (list != null && list.size() > 0) {
                        for (SubResourceNodeBean item : list) {
                            mSource.add(item);
                        }
                        mHandler.sendEmptyMessage(NEXT_LIST);
                    } else {
                        mHandler.sendEmptyMessage(LOAD_FAILED);
                    }
                }
            }
        });
    }

    /**
     * *功能：刷新数据源
     * @param items
     */
    public void notifyDataSetChanged(List<VideoEntity> items) {
        // list is assigned even when items is null or empty, so later intents carry that value.
        list = items;
        if(items != null && items.size() > 0) {
            svVideo.setVisibility(View.VISIBLE);
            llNo.setVisibility(View.GONE);
            adapter.setDataList(items);
            adapter.notifyDataSetChanged();
            // Login starts only when there is something to show; the empty branch instead hides
            // the progress dialog and shows the no-data layout.
            doLogin();
        } else {
            DialogProgressUtil2.hideProgress();
            llNo.setVisibility(View.VISIBLE);
            svVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Every code ends the progress dialog except LOGIN_SUCCESS and NEXT_LIST, which start and keep the descent going.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, because the Handler is created along with the activity and
            // bound to that thread's looper.
            switch (msg.what){
                case LOGIN_FAILED:
                    DialogProgressUtil2.hideProgress();
                    break;
                case LOGIN_SUCCESS:
                    getRootControlCenter();
                    break;
                case LOAD_FAILED:
                    DialogProgressUtil2.hideProgress();
                    ShowToast("加载失败");
                    break;
                case NEXT_LIST:
                    getNextList();
                    break;
                case NEXT_FINISH:
                    DialogProgressUtil2.hideProgress();

                    break;
            }
        }
    };

    public void getNextList() {
        // NEXT_LIST is sent only after mSource got at least one node, so index 0 exists here.
        // Example: if the root's first child has a type other than 3, its children are fetched; if
        // the first of those has type 3, NEXT_FINISH hides the dialog.
        Object object = mSource.get(0);
        if (object instanceof SubResourceNodeBean) {
            int nodeType = ((SubResourceNodeBean) object).getNodeType();
            if (3 == nodeType) {
                mHandler.sendEmptyMessage(NEXT_FINISH);
            } else {
                // Only the first node of each level is followed; its siblings are never fetched.
                Object obj = mSource.get(0);
                int nodetype = ((SubResourceNodeBean) obj).getNodeType();
                int resourceid = ((SubResourceNodeBean) obj).getId();
                getSubResourceList(nodetype, resourceid);
            }
        }
    }

}
