/*
 * Shows a project's environment readings: the weather text and project id come from the intent,
 * the project id goes to MonitorAction, and notifyDataSetChanged turns the first record of a list
 * into six grid tiles for EnvironmentAdapter.
 */
package com.gallavel.zhgd.activity.home;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.home.MonitorAction;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.adapter.EnvironmentAdapter;
import com.gallavel.zhgd.entity.EnvironmentEntity;
import com.gallavel.zhgd.entity.MonitorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境监测：项目今日最新的监测数据
 */
public class EnvironmentActivity extends ZhgdBaseActivity {
	private LinearLayout btnBack;//返回
	private TextView tvWeather;//天气
	private GridView gvEnvironment;//监测数据
	private EnvironmentAdapter adapter;
	private MonitorAction monitorAction;

	@Override
	protected boolean initInstance() {
		monitorAction = new MonitorAction(this);
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_environment);
	}

	@Override
	protected void findViewById() {
		btnBack = (LinearLayout) findViewById(R.id.btn_back);
		tvWeather = (TextView) findViewById(R.id.tv_weather);
		gvEnvironment = (GridView) findViewById(R.id.gv_environment);
		adapter = new EnvironmentAdapter(this);
		// The adapter is attached empty and filled later by notifyDataSetChanged.
		gvEnvironment.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// The weather extra is the text ProjectDetailActivity built, which is empty if its weather
		// had not arrived yet.
		tvWeather.setText(getIntent().getStringExtra("weather"));
		monitorAction.GetMonitorRecord(getIntent().getStringExtra("projectId"));
	}

	@Override
	protected void onViewClick(View v) {
	}

	/**
	 * 显示最新一条监测记录(列表按时间倒序)
	 */
	public void notifyDataSetChanged(List<MonitorEntity> list) {
		// A null or empty list leaves the grid as it was.
		if (list == null || list.size() == 0) {
			return;
		}
		MonitorEntity m = list.get(0);
		// Tiles keep a fixed order, each pairing an icon, the reading, its unit and a label:
		// PM2.5, PM10, noise, temperature, humidity, wind speed.
		List<EnvironmentEntity> items = new ArrayList<EnvironmentEntity>();
		items.add(new EnvironmentEntity(R.drawable.pm2, m.getPm25(), "μg/m³", "PM2.5"));
		items.add(new EnvironmentEntity(R.drawable.pm10, m.getPm10(), "μg/m³", "PM10"));
		items.add(new EnvironmentEntity(R.drawable.the_noise, m.getNoise(), "dB", "噪音"));
		items.add(new EnvironmentEntity(R.drawable.the_temperature_white, m.getTemperature(), "℃", "温度"));
		items.add(new EnvironmentEntity(R.drawable.humidity, m.getHumidity(), "%", "湿度"));
		items.add(new EnvironmentEntity(R.drawable.wind_speed, m.getWindSpeed(), "m/s", "风速"));
		adapter.setDataList(items);
		// The grid redraws only after this notification.
		adapter.notifyDataSetChanged();
	}
}
