/*
 * Hosts two message pages, system and staff, in a ViewPager and keeps the two tab labels in step
 * with the current page. Tapping a label moves the pager, swiping calls setTab, and the add icon
 * opens SendMessageActivity. Each time the screen resumes it asks CommentNotReadTask for the
 * staff's unread count and shows a dot on the staff tab when the count is above zero. fragments is
 * filled in initInstance and read by the pager adapter, so it must be filled before processLogic
 * sets the adapter.
 */
package com.gallavel.zhgd.activity.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavel.local.AjaxJson;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.message.CommentNotReadTask;
import com.gallavel.zhgd.activity.ZhgdBaseFragment;
import com.gallavel.zhgd.app.ZhgdApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: MessageActivity.java
 * 消息页：系统消息、员工消息两页，右上角发送消息
 */
public class MessageActivity extends ZhgdBaseFragment {
	private ViewPager vpMessage;
	private TextView ivSystem;
	private TextView ivComment;
	private ImageView ivAdd;
	/**
	 * Index matches the tab: 0 is system and 1 is staff, and both setTab and onViewClick rely on
	 * this order.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected boolean initInstance() {
		fragments.add(new SystemMessageFragment(this));
		fragments.add(new CommentMessageFragment(this));
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_message);
	}

	@Override
	protected void findViewById() {
		vpMessage = (ViewPager) findViewById(R.id.vp_message);
		ivSystem = (TextView) findViewById(R.id.iv_system);
		ivComment = (TextView) findViewById(R.id.iv_comment);
		ivAdd = (ImageView) findViewById(R.id.iv_add);
	}

	@Override
	protected void processLogic() {
		vpMessage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		// Marks the first tab by hand, because setting the adapter does not report page 0 through
		// onPageSelected.
		setTab(0);
	}

	@Override
	protected void setListener() {
		ivSystem.setOnClickListener(this);
		ivComment.setOnClickListener(this);
		ivAdd.setOnClickListener(this);
		vpMessage.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setTab(position);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the screen comes back to the foreground, so the dot reflects messages
		// read on other screens.
		getNotRead();
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.iv_system:
			vpMessage.setCurrentItem(0);
			break;
		case R.id.iv_comment:
			vpMessage.setCurrentItem(1);
			break;
		case R.id.iv_add:
			startActivity(new Intent(this, SendMessageActivity.class));
			break;
		}
	}

	/**
	 * 选中标签
	 */
	private void setTab(int position) {
		ivSystem.setSelected(position == 0);
		ivComment.setSelected(position == 1);
	}

	/**
	 * 员工消息有未读时标签上显示红点
	 */
	public void getNotRead() {
		new CommentNotReadTask(this, new CommentNotReadTask.TaskCompletListener() {
			@Override
			public void taskComplet(AjaxJson ajaxJson) {
				Object data = ajaxJson.getData();
				// Non-numeric data, including null, counts as nothing unread; for example 3 shows
				// the dot and 0 clears it.
				boolean notRead = data instanceof Number && ((Number) data).intValue() > 0;
				// A right-side drawable of 0 removes the dot.
				ivComment.setCompoundDrawablesWithIntrinsicBounds(0, 0, notRead ? R.drawable.icon_point : 0, 0);
			}
		}).execute(ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getStaffId() + "");
	}
}
