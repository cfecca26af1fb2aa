/*
 * Lists the company's projects and, on a tap, opens the view for the module chosen on the home
 * screen. The int extra position, read in processLogic, selects the target. Codes 1, 4, 5 and 6
 * open a web page through ZhgdActivityUtil.goWebView, with a title and the project id appended to
 * a fixed address; code 2 opens VideoActivity and code 3 opens EnvironmentActivity.
 * ProjectListAction, built in initInstance, fetches the list by company id, and
 * notifyDataSetChanged fills the list or shows the empty layout.
 */
package com.gallavel.zhgd.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.gallavel.plugins.listview.MyListView;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.home.ProjectListAction;
import com.gallavel.zhgd.activity.ZhgdActivityUtil;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.adapter.ProjectAdapter;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.ProjectEntity;

import java.util.List;

/**
 * 项目列表
 */
public class ProjectListActivity extends ZhgdBaseActivity{
	private LinearLayout btnBack;//返回按钮
	private LinearLayout llNo;//无数据
	private MyListView lvProject;//项目列表
	private ProjectAdapter projectAdapter;//项目适配器
	private ProjectListAction projectAction;//项目操作
	
	/**
	 * This is 0 when the extra is missing. Only 1–6 lead anywhere, so any other value makes taps
	 * do nothing.
	 */
	private int position;//标记
	
	@Override
	protected boolean initInstance() {
		projectAction = new ProjectListAction(this);
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_project_list);
	}

	@Override
	protected void findViewById() {
		btnBack = (LinearLayout) findViewById(R.id.btn_back);
		llNo = (LinearLayout) findViewById(R.id.ll_no);
		lvProject = (MyListView) findViewById(R.id.lv_project);
		
		projectAdapter = new ProjectAdapter(this);
		lvProject.setAdapter(projectAdapter);
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		lvProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Adapter adapter = parent.getAdapter();
				ProjectEntity val = (ProjectEntity) adapter.getItem(position);
				// The item may be null; goView checks for that before using it.
				goView(val);
			}
		});
	}
	
	/**
	 * 跳转页面
	 * val 项目
	 */
	public void goView(ProjectEntity val){
		if(val != null){
			// The field position, which holds the home-screen code, selects the branch; the row
			// index passed to onItemClick does not.
			switch (position) {
			case 1://人员考勤
				ZhgdActivityUtil.goWebView(this, "人员考勤", "http://h5.portal.example/#/staff/"+val.getProjectId(),val.getProjectId() + "");
				break;
			case 2://视频
				Intent intent = new Intent(this,VideoActivity.class);
				// Every target receives the project id as a String, built by appending an empty
				// string.
				intent.putExtra("projectId", val.getProjectId()+"");
				startActivity(intent);
				break;
			case 3://环境
				Intent intent2 = new Intent(this,EnvironmentActivity.class);
				intent2.putExtra("projectId", val.getProjectId() + "");
				intent2.putExtra("weather", "");
				startActivity(intent2);
				break;
			case 4://设备
				ZhgdActivityUtil.goWebView(this, "特种设备", "http://h5.portal.example/#/specia/"+val.getProjectId(),val.getProjectId() + "");
				break;
			case 5:
				// Codes 5 and 6 share one web path and differ only in the segment before the
				// project id: 0 here and 1 for construction.
				ZhgdActivityUtil.goWebView(this, "安全监管", "http://h5.portal.example/#/safety/0/"+val.getProjectId(),val.getProjectId() + "");
				break;
			case 6:
				ZhgdActivityUtil.goWebView(this, "施工监管", "http://h5.portal.example/#/safety/1/"+val.getProjectId(),val.getProjectId() + "");
				break;
			}
		}
	}

	@Override
	protected void processLogic() {
		// position is read here, before the list request, so it is set before any row can be
		// tapped.
		getIntentData();
		String companyId = ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getCompanyId() + "";
		projectAction.doProject(companyId);
	}
	
	public void getIntentData(){
		Intent intent = this.getIntent();
		if(intent != null){
			position = intent.getIntExtra("position", 0);
		}
	}
	
	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * 刷新项目列表
	 * @param list 项目列表
	 */
	public void notifyDataSetChanged(List<ProjectEntity> list){
		// A null or empty list hides the list view and shows the empty layout, leaving the
		// adapter's previous data untouched.
		boolean hasData = (list != null) && (list.size()>0);
		if(hasData){
			lvProject.setVisibility(View.VISIBLE);
			llNo.setVisibility(View.GONE);
			projectAdapter.setDataList(list);
			projectAdapter.notifyDataSetChanged();
		}else{
			lvProject.setVisibility(View.GONE);
			llNo.setVisibility(View.VISIBLE);
		}
	}
}
