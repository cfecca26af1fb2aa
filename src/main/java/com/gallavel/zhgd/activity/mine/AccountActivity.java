/*
 * Account menu with two rows: one opens the personal information screen and one opens the password
 * change screen. The back button and both rows send clicks to onViewClick, which dispatches by
 * view id. The back button has no case of its own there.
 */
package com.gallavel.zhgd.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gallavel.zhgd.R;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;

public class AccountActivity extends ZhgdBaseActivity {

	
	private LinearLayout btnBack;
	private RelativeLayout rlMessage;
	private RelativeLayout rlUpdatePwd;

	@Override
	protected boolean initInstance() {
		
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_account);
	}

	@Override
	protected void findViewById() {
		this.btnBack = (LinearLayout) findViewById(R.id.btn_back);
		this.rlMessage = (RelativeLayout) findViewById(R.id.rl_message);
		this.rlUpdatePwd = (RelativeLayout) findViewById(R.id.rl_updatePwd);
	}

	@Override
	protected void setListener() {
		this.btnBack.setOnClickListener(this);
		this.rlMessage.setOnClickListener(this);
		this.rlUpdatePwd.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void onViewClick(View v) {
		// Each row starts its screen with a plain explicit intent, so this activity stays on the
		// back stack underneath.
		switch (v.getId()) {
		case R.id.rl_message:
			doMessage();
			break;
		case R.id.rl_updatePwd:
			updatePwd();
			break;
		

		default:
			break;
		}
		
	}
	
	//进去我的信息页
	public void doMessage() {
		Intent intent = new Intent(this,InformationActivity.class);
		startActivity(intent);
	}
	
	//进去修改密码页
	public void updatePwd() {
		Intent intent = new Intent(this,UpdatePwdActivity.class);
		startActivity(intent);
	}

}
