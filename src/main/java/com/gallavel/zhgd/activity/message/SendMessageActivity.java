/*
 * Composes a message to staff picked on ContactsActivity. doContacts passes the current selection
 * and starts request 1. When that request returns with result 1, onActivityResult rebuilds the
 * comma-joined staffIds and staffNames from every type-1 staff member in every group, then shows
 * the names. doSend checks for recipients first and then for trimmed content. It passes a title,
 * the content, the sender's staff id and staffIds to SendMessageAction. A text watcher enables
 * Send and makes its text black only while the trimmed content is non-empty.
 */
package com.gallavel.zhgd.activity.message;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.message.SendMessageAction;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.ContactsTypeEntity;
import com.gallavel.zhgd.entity.StaffEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 
 * @Title: SendMessageActivity.java 
 */
public class SendMessageActivity extends ZhgdBaseActivity {
	private LinearLayout btnBack;
	private RelativeLayout rlPerson;
	private TextView tvSendName;
	private Button btnSend;
	private EditText etContent;
	/**
	 * This selection goes to ContactsActivity and comes back, so the picker reopens with the
	 * earlier choices.
	 */
	List<ContactsTypeEntity> list = new ArrayList<ContactsTypeEntity>();
	/**
	 * A null value means no recipient has been chosen, and doSend checks for this. A value looks
	 * like "5,9" for staff 5 and 9.
	 */
	private String staffIds=null;
	private String staffNames=null;
	
	private SendMessageAction sendMessageAction;
	@Override
	protected boolean initInstance() {
		// The action is created once here and reused for every send.
		sendMessageAction=new SendMessageAction(this);
	
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_message_send);
	}

	@Override
	protected void findViewById() {
		btnBack=(LinearLayout)findViewById(R.id.btn_back);
		rlPerson=(RelativeLayout) findViewById(R.id.rl_person);
		tvSendName=(TextView) findViewById(R.id.tv_send_name);
		btnSend=(Button) findViewById(R.id.btn_send);
		etContent=(EditText) findViewById(R.id.et_content);
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		rlPerson.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		MyEditTextChangeListener watcher = new MyEditTextChangeListener();
		etContent.addTextChangedListener(watcher);
		// The text as it starts decides 发送 too: setOnClickListener made it clickable.
		watcher.afterTextChanged(etContent.getText());
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId())
		{
		case R.id.btn_send:
			doSend();
			break;
		case R.id.rl_person:
			doContacts();
			break;
		}
	}
	/**
	 * 跳转到人员选择页
	 */
	public void doContacts(){
		Intent intent =new Intent(this,ContactsActivity.class);
		intent.putExtra("list", (Serializable)list);
		// Request code 1 must match the check in onActivityResult; a result code other than 1 is
		// ignored.
		startActivityForResult(intent, 1);
	}
	/**
	 * 发送消息
	 */
	public void doSend(){
		// staffIds stays null until at least one type-1 staff member has been chosen. Content that
		// is empty or only whitespace is refused here too, as the text watcher greys Send for it.
		if(staffIds==null){
			ShowToast("人员不可以为空");
		}else if(StringUtil.isEmpty(etContent.getText().toString().trim())){
			ShowToast("内容不可以为空");
		}else{
			// Builds the title from the current user's name: 来自 + name + 的消息.
			String title="来自"+ZhgdApplication.getInstance().getUserMessage().getName()+"的消息";
			sendMessageAction.sendMessage(title, etContent.getText().toString().trim(),
					ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getStaffId()+"", staffIds);
		}
	}
	/**
	 * 监听用户选择人员
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(requestCode == 1 && resultCode == 1){
			// Both fields are reset so the new selection replaces the old one instead of being
			// added to it. If no type-1 staff member comes back, staffIds stays null and doSend
			// refuses to send.
			staffIds=null;
			staffNames=null;
			// Assumes data and its "list" extra are present whenever the result code is 1.
			list = (List<ContactsTypeEntity> ) data.getSerializableExtra("list");
			for(ContactsTypeEntity contactsTypeEntity:list){
				List<StaffEntity> listData=contactsTypeEntity.getList();
				if(contactsTypeEntity.getList()!=null&&contactsTypeEntity.getList().size()>0){
					for(StaffEntity staffEntity:listData){
						// Only type-1 entries are counted as chosen recipients. For example, staff
						// 5 and 9 of type 1 across two groups give "5,9", with the names joined in
						// the same order.
						if(staffEntity.getType()==1){
							if(staffIds==null){
								staffIds=staffEntity.getStaffId()+"";
								staffNames=staffEntity.getName();
							}else{
								staffIds=staffIds+","+staffEntity.getStaffId();
								staffNames=staffNames+","+staffEntity.getName();
							}
						}
					}
				}
			}
			// When nothing was chosen, staffNames is null and the label is cleared.
			tvSendName.setText(staffNames);
			System.out.println("选择人员编号"+staffIds);
		}
    }
	/**
	 * 监听编辑内容
	 */
	public class MyEditTextChangeListener implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, 
								int count,int after) {				
		}

		@Override
		public void onTextChanged(CharSequence s, int start,
							int before, int count) {
	
		}
		@Override
		public void afterTextChanged(Editable editable) {
			// Reads the field instead of the editable parameter, which holds the same text.
			// Trimming keeps whitespace-only content from enabling Send.
			if (StringUtil.isEmpty(etContent.getText().toString().trim())) {
				btnSend.setClickable(false);
				btnSend.setTextColor(getResources().getColor(R.color.text_999999));
			}else {
				btnSend.setClickable(true);
				btnSend.setTextColor(getResources().getColor(R.color.black));
			}
		}
	}
}
