/*
 * Shows one project's overview, today's weather and a grid of the account's functions.
 * processLogic picks the project id, from the intent when opened for a chosen project or from the
 * logged-in account otherwise, then asks ProjectDetailAction and WeatherAction for data;
 * getProjectdetail and getWeather fill the header from their entities. Taps on a function go
 * through goFunction, which opens an H5 page, the video page or the environment page, passing the
 * project id and the last weather text.
 */
package com.gallavel.zhgd.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.home.ProjectDetailAction;
import com.gallavel.zhgd.action.home.WeatherAction;
import com.gallavel.zhgd.activity.ZhgdActivityUtil;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.adapter.FunctionAdapter;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.FunctionEntity;
import com.gallavel.zhgd.entity.ProjectEntity;
import com.gallavel.zhgd.entity.WeatherEntity;
import com.gallavel.zhgd.util.MyDateUtil;

/**
 * 项目详情：项目概况、今日天气、账号可用的功能
 */
public class ProjectDetailActivity extends ZhgdBaseActivity {
	private LinearLayout btnBack;//返回
	private TextView tvTitle;//项目名称
	private TextView tvStartTime;//开工时间
	private TextView tvCity;//城市
	private TextView tvTemp;//天气和温度
	private ImageView ivWeather;//天气图标
	private GridView gvFunction;//功能
	private FunctionAdapter functionAdapter;
	private ProjectDetailAction projectDetailAction;
	private WeatherAction weatherAction;
	private String projectId;//项目id
	/**
	 * Stays empty until getWeather runs, so an environment page opened earlier gets an empty
	 * weather line.
	 */
	private String weather = "";//天气,带给环境监测页面

	@Override
	protected boolean initInstance() {
		projectDetailAction = new ProjectDetailAction(this);
		weatherAction = new WeatherAction(this);
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_project_detail);
	}

	@Override
	protected void findViewById() {
		btnBack = (LinearLayout) findViewById(R.id.btn_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvStartTime = (TextView) findViewById(R.id.tv_start_time);
		tvCity = (TextView) findViewById(R.id.tv_city);
		tvTemp = (TextView) findViewById(R.id.tv_temp);
		ivWeather = (ImageView) findViewById(R.id.iv_weather);
		gvFunction = (GridView) findViewById(R.id.gv_project_function);
		functionAdapter = new FunctionAdapter(this);
		// The functions are the operations in the saved login message.
		functionAdapter.setDataList(ZhgdApplication.getInstance().getLoginMessage().getOperation());
		gvFunction.setAdapter(functionAdapter);
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		gvFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FunctionEntity entity = (FunctionEntity) parent.getAdapter().getItem(position);
				if (entity != null) {
					goFunction(entity);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		// 项目页签进入时没有projectId,显示账号自己的项目
		projectId = getIntent().getStringExtra("projectId");
		if (StringUtil.isEmpty(projectId)) {
			btnBack.setVisibility(View.GONE);
			// Without an id the page acts as the account's own project view, so the back button is
			// hidden and the numeric id becomes a string.
			projectId = ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getProjectId() + "";
		} else {
			// The name extra fills the title at once; getProjectdetail overwrites it when details
			// arrive.
			tvTitle.setText(getIntent().getStringExtra("name"));
		}
		projectDetailAction.doProjectDetail(projectId);
		weatherAction.doWeather(projectId);
	}

	@Override
	protected void onViewClick(View v) {
	}

	/**
	 * 打开功能:有地址的打开H5页面,视频和环境打开原生页面
	 */
	public void goFunction(FunctionEntity entity) {
		String name = entity.getFunctionName();
		if (StringUtil.isNotEmpty(entity.getUrl())) {
			// A non-empty url wins over the name checks and gets the project id appended, so url X
			// with project 12 opens X12.
			ZhgdActivityUtil.goWebView(this, name, entity.getUrl() + projectId, projectId);
		} else if (name != null && name.contains("视频")) {
			Intent intent = new Intent(this, VideoActivity.class);
			intent.putExtra("projectId", projectId);
			startActivity(intent);
		} else if (name != null && name.contains("环境")) {
			Intent intent = new Intent(this, EnvironmentActivity.class);
			intent.putExtra("projectId", projectId);
			intent.putExtra("weather", weather);
			startActivity(intent);
		}
	}

	/**
	 * 项目概况
	 */
	public void getProjectdetail(ProjectEntity projectEntity) {
		if (projectEntity != null) {
			tvTitle.setText(projectEntity.getName());
			tvStartTime.setText(MyDateUtil.longToDate("yyyy.MM.dd", projectEntity.getPlannedStartTime()));
		}
	}

	/**
	 * 今日天气
	 */
	public void getWeather(WeatherEntity weatherEntity) {
		if (weatherEntity != null) {
			// Kept for the environment page as weather and temperature joined by a space, so 晴 and
			// 20℃ give 晴 20℃.
			weather = weatherEntity.getWeather() + " " + weatherEntity.getTemperature();
			tvCity.setText(weatherEntity.getCity());
			tvTemp.setText(weather);
			// The icon is looked up by a name built from the code, so code 1 gives weather_1.
			ivWeather.setImageResource(getResourceImage("weather_" + weatherEntity.getCode()));
		}
	}
}
