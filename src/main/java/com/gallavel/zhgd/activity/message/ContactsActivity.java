/*
 * Lets the user pick message recipients from staff grouped by project name. On start it either
 * shows the groups passed in under the "list" extra or asks ContactsAction to fetch staff for the
 * logged-in company and project. The fetched staff arrive through notifyDataSetChanged, which
 * builds the groups and hands them to the adapter. The field list is the one shared state: the
 * adapter shows it and the ensure button returns it with result code 1. The adapter is created in
 * initInstance and must already exist when findViewById attaches it to the list view.
 */
package com.gallavel.zhgd.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.message.ContactsAction;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.adapter.MyExpandAdapter;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.AccountEntity;
import com.gallavel.zhgd.entity.ContactsTypeEntity;
import com.gallavel.zhgd.entity.StaffEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 
 * @Title: ContactsActivity.java 
 * 选择人员：按项目分组，确定后以结果码 1 把分组列表（list）带回发送消息页
 */
public class ContactsActivity extends ZhgdBaseActivity {
	private LinearLayout btnBack;
	private TextView tvEnsure;
	private ExpandableListView elvContact;
	private MyExpandAdapter adapter;
	private ContactsAction contactsAction;
	/**
	 * Starts as an empty list, so pressing ensure before any data arrives returns an empty list
	 * rather than null.
	 */
	private List<ContactsTypeEntity> list = new ArrayList<ContactsTypeEntity>();

	@Override
	protected boolean initInstance() {
		contactsAction = new ContactsAction(this);
		adapter = new MyExpandAdapter(this);
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_contacts);
	}

	@Override
	protected void findViewById() {
		btnBack = (LinearLayout) findViewById(R.id.btn_back);
		tvEnsure = (TextView) findViewById(R.id.tv_ensure);
		elvContact = (ExpandableListView) findViewById(R.id.elv_contact);
		elvContact.setAdapter(adapter);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void processLogic() {
		// 上次选过的分组直接显示，否则从服务端取人员
		List<ContactsTypeEntity> chosen = (List<ContactsTypeEntity>) getIntent().getSerializableExtra("list");
		// An empty passed-in list counts as no selection, and staff are fetched from the server
		// again.
		if (chosen != null && chosen.size() > 0) {
			list = chosen;
			showList();
		} else {
			AccountEntity account = ZhgdApplication.getInstance().getUserMessage();
			// A project id of 0 is sent as an empty string; for example 0 becomes "" and 12
			// becomes "12".
			String projectId = account.getProjectId() == 0 ? "" : account.getProjectId() + "";
			contactsAction.doContacts(account.getCompanyId() + "", projectId, "");
		}
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		tvEnsure.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		if (v.getId() == R.id.tv_ensure) {
			Intent intent = new Intent();
			// The cast holds because list is either a new ArrayList or the object read by
			// getSerializableExtra.
			intent.putExtra("list", (Serializable) list);
			setResult(1, intent);
			finish();
		}
	}

	/**
	 * 人员按项目分组，没有项目的归到公司
	 */
	public void notifyDataSetChanged(List<StaffEntity> items) {
		// LinkedHashMap keeps the groups in the order each title first appears; for example staff
		// in projects A, B, A give group A with 2 staff, then group B with 1.
		Map<String, ContactsTypeEntity> groups = new LinkedHashMap<String, ContactsTypeEntity>();
		for (StaffEntity staff : items) {
			// Staff with an empty project name go into a group titled with the account's company
			// name. That group merges with any project that has the same name.
			String title = StringUtil.isNotEmpty(staff.getProjectName()) ? staff.getProjectName()
					: ZhgdApplication.getInstance().getUserMessage().getCompanyName();
			ContactsTypeEntity group = groups.get(title);
			if (group == null) {
				group = new ContactsTypeEntity();
				group.setTitle(title);
				group.setList(new ArrayList<StaffEntity>());
				groups.put(title, group);
			}
			group.getList().add(staff);
		}
		// Replaces the previous groups wholesale instead of adding to them.
		list = new ArrayList<ContactsTypeEntity>(groups.values());
		showList();
	}

	private void showList() {
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
}
