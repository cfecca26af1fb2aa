/*
 * Main profile tab showing the cached account's head image, name, company and position. Its rows
 * open the information, account, about and settings screens, or the guide as a web page. The data
 * comes from the application's cached user record on each onResume rather than from the network.
 * Because of this, a head image saved by InformationActivity appears when the user returns here.
 * Row clicks are dispatched by view id in onViewClick.
 */
package com.gallavel.zhgd.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavel.util.ImageLoaderUtil;
import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.activity.ZhgdActivityUtil;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.AccountEntity;

public class MineActivity extends ZhgdBaseActivity {

	private RelativeLayout rlAccount;
	private RelativeLayout rlAboutUs;
	private RelativeLayout rlGuide;
	private RelativeLayout rlSetting;
	private RelativeLayout rlInfo;
	
	private ImageView ivHead;
	private TextView tvName;
	private TextView tvPosition;
	private TextView tvCompanyName;

	@Override
	protected boolean initInstance() {
		
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_mine);
	}

	@Override
	protected void findViewById() {
		this.rlAccount = (RelativeLayout) findViewById(R.id.rl_account);
		this.rlAboutUs = (RelativeLayout) findViewById(R.id.rl_us);
		this.rlGuide = (RelativeLayout) findViewById(R.id.rl_guide);
		this.rlSetting = (RelativeLayout) findViewById(R.id.rl_setting);
		this.rlInfo = (RelativeLayout) findViewById(R.id.rl_info);
		
		this.ivHead = (ImageView) findViewById(R.id.iv_head);
		this.tvName = (TextView) findViewById(R.id.tv_name);
		this.tvPosition = (TextView) findViewById(R.id.tv_position);
		this.tvCompanyName = (TextView) findViewById(R.id.tv_company);
	}

	@Override
	protected void setListener() {
		this.rlAccount.setOnClickListener(this);
		this.rlAboutUs.setOnClickListener(this);
		this.rlGuide.setOnClickListener(this);
		this.rlSetting.setOnClickListener(this);
		this.rlInfo.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reading the cache on every resume picks up a record changed by another screen without
		// restarting this one.
		initMine(ZhgdApplication.getInstance().getUserMessage());
	}
	
	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.rl_info:
			doInfo();
			break;
		case R.id.rl_account:
			doAccount();
			break;
		case R.id.rl_us:
			doAboutUs();
			break;
		case R.id.rl_guide:
			doGuide();
			break;
		case R.id.rl_setting:
			doSetting();
			break;

		default:
			break;
		}
		
	}
	
//	进入我的信息
	public void doInfo() {
		Intent intent = new Intent(this,InformationActivity.class);
		startActivity(intent);
	}
	
//	进入账号管理
	public void doAccount() {
		Intent intent = new Intent(this,AccountActivity.class);
		startActivity(intent);
	}
	
//	进入关于我们
	public void doAboutUs() {
		Intent intent = new Intent(this,AboutUsActivity.class);
		startActivity(intent);
	}
	
//	进入帮助指导
	public void doGuide() {
		// The guide opens as an in-app web page given a title and a URL; the last argument is
		// passed empty.
		ZhgdActivityUtil.goWebView(this,"使用指南","http://h5.app.example/#/cms/manual","");
	}
	
//	进入设置页面
	public void doSetting() {
		Intent intent = new Intent(this,SettingActivity.class);
		startActivity(intent);
	}

	// 初始化用户信息
	public void initMine(final AccountEntity accountEntity) {
		// A null record leaves every view unchanged. An empty head image falls back to the default
		// icon.
		if (accountEntity != null) {
			// 头像
			if (StringUtil.isNotEmpty(accountEntity.getHeadImg())) {
				ImageLoaderUtil.downloadImageByUrl(ivHead, accountEntity.getHeadImg());
			} else {
				ivHead.setImageResource(R.drawable.icon_head);
			}

			// 姓名
			tvName.setText(accountEntity.getName());
			tvCompanyName.setText(accountEntity.getCompanyName());

			// Only null triggers the default title; an empty position string is shown as it is.
			if (accountEntity.getPosition() != null) {
				tvPosition.setText(accountEntity.getPosition());
			} else {
				tvPosition.setText("普工");
			}
		}

	}

}
