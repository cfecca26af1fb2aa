/*
 * Lists the logged-in company's projects and opens a detail screen for the one tapped.
 * processLogic starts ProjectAction, which is built in initInstance with this activity, using the
 * company id. notifyDataSetChanged then shows either the list or the empty-state layout.
 */
package com.gallavel.zhgd.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.gallavel.plugins.listview.MyListView;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.home.ProjectAction;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.adapter.ProjectAdapter;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.ProjectEntity;

import java.util.List;

/**
 * 项目列表
 */
public class ProjectActivity extends ZhgdBaseActivity{
	private LinearLayout llNo;//无数据
	private MyListView lvProject;//项目列表
	private ProjectAdapter projectAdapter;//项目适配器
	private ProjectAction projectAction;//项目操作
	
	@Override
	protected boolean initInstance() {
		projectAction = new ProjectAction(this);
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_project);
	}

	@Override
	protected void findViewById() {
		llNo = (LinearLayout) findViewById(R.id.ll_no);
		lvProject = (MyListView) findViewById(R.id.lv_project);
		
		projectAdapter = new ProjectAdapter(this);
		lvProject.setAdapter(projectAdapter);
	}

	@Override
	protected void setListener() {
		lvProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Adapter adapter = parent.getAdapter();
				// The adapter item is cast to ProjectEntity; a null item is skipped, so no screen
				// opens.
				ProjectEntity projectEntity = (ProjectEntity) adapter.getItem(position);
				if(projectEntity != null){
					//跳转页面
					Intent intent = new Intent(ProjectActivity.this,ProjectDetailActivity.class);
					intent.putExtra("name", projectEntity.getName());
					// The id is sent as a String extra, so the detail screen has to read it with
					// getStringExtra.
					intent.putExtra("projectId", projectEntity.getProjectId()+"");
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		String companyId = ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getCompanyId() + "";
		projectAction.doProject(companyId);
	}
	
	@Override
	protected void onViewClick(View v) {
		// No view in this screen sets this activity as its click listener, so every call ends in
		// the empty default.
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
		// A null or empty list hides the list view and leaves the adapter's previous data in
		// place, just out of view.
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
