/*
 * Shows an about page with a version line and a content area filled from CMS entries. The action
 * created in initInstance is asked for the content in processLogic, and initData renders whatever
 * list it is handed.
 */
package com.gallavel.zhgd.activity.mine;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.mine.AboutUsAction;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.entity.CmsEntity;
import com.gallavel.zhgd.util.VersionUtil;

import java.util.List;

public class AboutUsActivity extends ZhgdBaseActivity {

	
	private LinearLayout btnBack;
	
	private TextView tvVersion;
	private TextView tvContent;
	private AboutUsAction aboutUsAction;

	@Override
	protected boolean initInstance() {
		// processLogic calls this action, so it has to exist before that hook runs; the action is
		// given this activity.
		this.aboutUsAction = new AboutUsAction(this);
		return false;
	}


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_aboutus);
	}

	@Override
	protected void findViewById() {
		this.btnBack = (LinearLayout) findViewById(R.id.btn_back);
		this.tvVersion = (TextView) findViewById(R.id.tv_version);
		this.tvContent = (TextView) findViewById(R.id.tv_content);
		
		// The fixed prefix is joined directly to the installed version name, with no separator
		// after the word Version.
		this.tvVersion.setText("智慧工地  Version"+VersionUtil.getLocalVersionName(this));
	}

	@Override
	protected void setListener() {
		this.btnBack.setOnClickListener(this);
		
	}

	@Override
	protected void processLogic() {
		this.aboutUsAction.GetAboutUs();
		
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
		
	}
	
	// 初始化功能数据
	public void initData(List<CmsEntity> cmsEntityList) {
		// Only the first entry is used, and its content is rendered as HTML; a null or empty list
		// shows the fixed placeholder text instead.
		if (cmsEntityList!=null&&cmsEntityList.size()>0) {
			CmsEntity cmsEntity = cmsEntityList.get(0);
			this.tvContent.setText(Html.fromHtml(cmsEntity.getContent()));
		}else {
			this.tvContent.setText("正在开发中");
		}
		
	}

}
