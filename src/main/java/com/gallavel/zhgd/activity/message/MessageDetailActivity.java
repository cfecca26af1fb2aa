/*
 * Shows one message in full, using the "messageId" and "type" extras of the starting intent.
 * processLogic reads those extras, sets the page label and starts one of two async tasks. Type 1
 * fetches an in-app message using the id and the logged-in staff id. Any other type, including a
 * missing extra that defaults to 0, fetches a system (CMS) entry by id alone. Each task's listener
 * fills the title, content and time only when the result is non-null, so a failed fetch leaves the
 * views as the layout set them. findViewById depends on the layout that loadViewLayout installs.
 */
package com.gallavel.zhgd.activity.message;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.message.GetCmsDetailTask;
import com.gallavel.zhgd.action.message.GetMessageDetailTask;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.CmsEntity;
import com.gallavel.zhgd.entity.MessageEntity;
import com.gallavel.zhgd.util.MyDateUtil;

/** 
 * @Title: MessageDetailActivity.java 
 */
public class MessageDetailActivity extends ZhgdBaseActivity {
	private TextView tvTitle;
	private LinearLayout btnBack;
	private TextView tvTime;
	private TextView tvContent;
	private TextView tvMessageTitle;

	@Override
	protected boolean initInstance() {
		return false;
	}

	@Override
	protected void loadViewLayout() {
		// Must run before findViewById, which looks up views in this layout.
		setContentView(R.layout.act_message_detail);
	}

	@Override
	protected void findViewById() {
		btnBack=(LinearLayout)findViewById(R.id.btn_back);
		tvTitle=(TextView)findViewById(R.id.tv_title);
		tvTime=(TextView) findViewById(R.id.tv_time);
		tvContent=(TextView)findViewById(R.id.tv_content);
		tvMessageTitle=(TextView) findViewById(R.id.tv_message_title);
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		getIntentData();
	}
	/**
	 * 获取数据
	 */
	public void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			String messageId = intent.getStringExtra("messageId");
			// With default 0, only an explicit 1 selects the in-app message path; every other
			// value is treated as a system message.
			int type=intent.getIntExtra("type", 0);
			if(type==1){
				tvMessageTitle.setText("普通消息");
				getMessageDetail(messageId);
			}else{
				tvMessageTitle.setText("系统消息");
				getSystemMessageDetail(messageId);
			}
		}
	}
	@Override
	protected void onViewClick(View v) {		
	}
	/**
	 * 获取站内消息详情
	 * @param messageId
	 */
	public void getMessageDetail(String messageId){
		GetMessageDetailTask getMessageDetailTask=new GetMessageDetailTask(this, new GetMessageDetailTask.TaskCompletListener() {
			@Override
			public void taskComplet(MessageEntity messageEntity) {
				if(messageEntity!=null){
					tvTitle.setText(messageEntity.getTitle());
					// In-app content is plain text, so leading spaces act as a first-line indent.
					tvContent.setText("       "+messageEntity.getContent());
					// Formats createOn with the pattern year.month.day hour:minute, to the minute.
					tvTime.setText(MyDateUtil.longToDate("yyyy.MM.dd HH:mm",messageEntity.getCreateOn()));
				}
			}
		});
		// The staff id is turned into a string by appending it to "". This call needs a completed
		// login, because it reads getLoginMessage().
		getMessageDetailTask.execute(messageId,ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getStaffId()+"");
	}
	/**
	 * 获取系统消息详情
	 * @param messageId
	 */
	public void getSystemMessageDetail(String messageId){
		GetCmsDetailTask  getCmsDetailTask=new GetCmsDetailTask(this, new GetCmsDetailTask.TaskCompletListener() {	
			@Override
			public void taskComplet(CmsEntity cmsEntity) {
				if(cmsEntity!=null){
					tvTitle.setText(cmsEntity.getTitle());
					// CMS content is rendered as HTML markup, unlike the plain text of in-app
					// messages.
					tvContent.setText(Html.fromHtml(cmsEntity.getContent()));
					tvTime.setText(MyDateUtil.longToDate("yyyy.MM.dd HH:mm",cmsEntity.getCreateOn()));
				}
			}
		});
		getCmsDetailTask.execute(messageId);
	}
}
