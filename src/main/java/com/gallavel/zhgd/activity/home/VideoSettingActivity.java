/*
 * Lets the user choose videos from the list passed in and a switching interval, then opens
 * VideoSetPlayActivity with them. The list arrives as the "list" extra in initInstance. Once the
 * views exist, it goes to VideoSetAdapter together with the shared resultList and the OK button.
 * The spinner sets time to 5, 10 or 15, and OK sends resultList and time.
 */
package com.gallavel.zhgd.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.gallavel.plugins.listview.MyListView;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.activity.home.videoplay.VideoSetPlayActivity;
import com.gallavel.zhgd.adapter.VideoSetAdapter;
import com.gallavel.zhgd.entity.VideoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  视频轮播设置页面
 */

public class VideoSettingActivity extends ZhgdBaseActivity{
    private LinearLayout btnBack;
    private Button btnOk;
    private Spinner spTime;
    private MyListView lvVideo;
    private VideoSetAdapter adapter;
    /**
     * Read from the starting intent; null if the "list" extra is missing.
     */
    private List<VideoEntity> items;

    private ArrayAdapter spAdapter = null;
    /**
     * The default 5 matches spinner position 0 and is what gets sent if no selection event
     * arrives.
     */
    private int time = 5;
    /**
     * The activity never adds to resultList itself; the same object goes to VideoSetAdapter and is
     * sent unchanged by doSetting.
     */
    private List<VideoEntity> resultList = new ArrayList<>();

    @Override
    protected boolean initInstance() {
        getIntentData();
        return false;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_video_set);
    }

    @Override
    protected void findViewById() {
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        btnOk = (Button) findViewById(R.id.btn_ok);
        // OK starts dimmed and not clickable (its listener first: setOnClickListener makes it
        // clickable again). The button is passed to VideoSetAdapter below.
        btnOk.setOnClickListener(this);
        btnOk.setAlpha(0.5f);
        btnOk.setClickable(false);
        spTime = (Spinner) findViewById(R.id.sp_time);
        String[] list = getResources().getStringArray(R.array.timechoose);
        spAdapter = new ArrayAdapter<String>(VideoSettingActivity.this, R.layout.item_spinner_time, list);
        spAdapter.setDropDownViewResource(R.layout.item_spinner_time1);
        spTime.setAdapter(spAdapter);
        lvVideo = (MyListView) findViewById(R.id.lv_video_set);
        adapter = new VideoSetAdapter(VideoSettingActivity.this, btnOk);
        lvVideo.setAdapter(adapter);
        // items must already have been read by initInstance at this point, since this call fills
        // the adapter with it.
        notifyDataSetChanged(items);
    }

    @Override
    protected void setListener() {
        btnBack.setOnClickListener(this);
        spTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 map to 5, 10 and 15; any other position leaves time as it
                // was.
                if(position == 0){
                    time = 5;
                }else if(position == 1){
                    time = 10;
                }else if(position == 2){
                    time = 15;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    protected void processLogic() {
    }

    /**
     * *功能：获取页面传递过来的参数
     * */
    public void getIntentData(){
        // Unchecked cast of the serialized extra; a missing extra gives null.
        items = (List<VideoEntity>) getIntent().getSerializableExtra("list");
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                doSetting();
                break;
        }
    }

    /**
     * *功能：进入视频轮播页面
     * */
    public void doSetting() {
        Intent it = new Intent(this,VideoSetPlayActivity.class);
        it.putExtra("list", (Serializable) resultList);
        it.putExtra("time",time);
        startActivity(it);
    }

    /**
     * *功能：刷新数据源
     * */
    public void notifyDataSetChanged(List<VideoEntity> items) {
        // resultList is passed by reference, so whatever the adapter puts in it is what doSetting
        // sends.
        adapter.setDataList(items,resultList);
        adapter.notifyDataSetChanged();
    }
}
