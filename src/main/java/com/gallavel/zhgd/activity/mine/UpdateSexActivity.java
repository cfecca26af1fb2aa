/*
 * Lets the user pick a sex and save it to their staff record. processLogic reads the current value
 * from the intent extra "sexId" and shows the check mark for "1" (man) or "2" (woman). Tapping a
 * row moves the mark and overwrites sexId, which is the only state shared between the row handlers
 * and the save step. Saving runs updateUserInfoTask, closes the screen on success and otherwise
 * shows the server's message.
 */
package com.gallavel.zhgd.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gallavel.local.AjaxJson;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.mine.updateUserInfoTask;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.app.ZhgdApplication;

/**
 * 修改性别
 */
public class UpdateSexActivity extends ZhgdBaseActivity {

	private LinearLayout btnBack;
	private Button btnOk;//保存
	private RelativeLayout rlMan;//男rela
	private RelativeLayout rlWoman;//女rela
	private ImageView ivMan;//男ima
	private ImageView ivWoman;//女ima
	/**
	 * Holds "1", "2" or whatever the intent carried, including null when the extra is absent.
	 */
	private String sexId;//性别

	@Override
	protected boolean initInstance() {
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_info_sex);
	}

	@Override
	protected void findViewById() {
		btnBack = (LinearLayout) findViewById(R.id.btn_back);
		btnOk = (Button) findViewById(R.id.btn_ok);
		ivMan = (ImageView) findViewById(R.id.iv_sex_man);
		ivWoman = (ImageView) findViewById(R.id.iv_sex_woman);
		rlMan = (RelativeLayout) findViewById(R.id.rl_sex_man);
		rlWoman = (RelativeLayout) findViewById(R.id.rl_sex_woman);
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		rlMan.setOnClickListener(this);
		rlWoman.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		getIntentData();
	}

	/**
	 * 获取传递过来的值
	 */
	public void getIntentData(){
		Intent intent=getIntent();
		// With a null intent, both marks keep their layout visibility and sexId stays null until a
		// row is tapped.
		if(intent!=null){
			sexId = intent.getStringExtra("sexId");
			if("1".equals(sexId)){
				ivMan.setVisibility(View.VISIBLE);
				ivWoman.setVisibility(View.GONE);
			}else if("2".equals(sexId)){
				ivMan.setVisibility(View.GONE);
				ivWoman.setVisibility(View.VISIBLE);
			}else{
				ivMan.setVisibility(View.GONE);
				ivWoman.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok://保存
			doChooseSex();
			break;
		case R.id.rl_sex_woman://女
			doWoman();
			break;
		case R.id.rl_sex_man://男
			doMan();
			break;
		default:
			break;
		}
	}

	/**
	 * 选择男
	 */
	public void doMan(){
		ivMan.setVisibility(View.VISIBLE);
		ivWoman.setVisibility(View.GONE);
		sexId = "1";
	}
	
	/**
	 * 选择女
	 */
	public void doWoman(){
		ivMan.setVisibility(View.GONE);
		ivWoman.setVisibility(View.VISIBLE);
		sexId = "2";
	}
	
	/**
	 * 选择性别
	 */
	public void doChooseSex(){
		// The task arguments are positional: the staff id as a string, then sexId in the third
		// slot, with null in every other slot. sexId is sent as it stands, so saving without
		// tapping a row sends the value read from the intent.
		new updateUserInfoTask(UpdateSexActivity.this, new updateUserInfoTask.TaskCompletListener() {
			@Override
			public void taskComplet(AjaxJson json) {
				if(json.isSuccess()){
					ShowToast("修改成功");
					finish();
				}else{
					ShowToast(json.getMsg());
				}
			}
		}).execute(ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getStaffId()+"",null,sexId,null,null);
	}
}
