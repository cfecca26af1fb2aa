/*
 * Three-tab version of the company host: the home label opens ProjectDetailActivity, followed by
 * message and mine. It uses the *1 codes from IConst. Tapping a layout button calls
 * setTabSelection, which selects the TabHost index, moves the highlight and saves the code in its
 * own static entabActivityTag; that field is separate from CompanyEnTabActivity's. onResume
 * applies the saved code again. Back needs two presses within two seconds before AppManagerUtil
 * exits the app. A child result of 9999 is forwarded and the activity finishes.
 */
package com.gallavel.zhgd.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.Toast;

import com.gallavel.sqlite.Const;
import com.gallavel.util.AppManagerUtil;
import com.gallavel.zhgd.IConst;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.activity.home.ProjectDetailActivity;
import com.gallavel.zhgd.activity.message.MessageActivity;
import com.gallavel.zhgd.activity.mine.MineActivity;

public class ProjectEnTabActivity extends TabActivity implements Const {

	private static final String TAG = ProjectEnTabActivity.class.getSimpleName();

	/**
	 * Holds the newest instance, set in onCreate; getInstance returns null before that.
	 */
	public static ProjectEnTabActivity mEnTabActivity;

	/**
	 * Static views are replaced by every onCreate. They must be found before listeners are set or
	 * a tab is selected.
	 */
	private static View home;
	private static View message;
	private static View mine;
	/**
	 * Saved tab code shared across instances. setTabSelection reads and writes it, and onResume
	 * restores from it.
	 */
	public static int entabActivityTag = 0;

	public static ProjectEnTabActivity getInstance() {
		return mEnTabActivity;
	}

	private void checkVersion() {

	}

	private void startPush() {
	}

	/**
	 * Milliseconds of the last hint toast. The starting 0 makes the first Back press show the
	 * hint.
	 */
	private long exitTime = 0;

	/** 这个TabHost维护了TabWidget和各tab的“内容”，点击的是TabWidget */
	TabHost th = null;

	/**
	 * The highlighted button; null before the first selection.
	 */
	View selectedBtn = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEnTabActivity = this;
		AppManagerUtil.getInstance().addActivity(ProjectEnTabActivity.this);
		setContentView(R.layout.tab_main_project);
		checkVersion();
		startPush();
		// Runs before getTabHost and the listener calls so that the static views are in place.
		initView();
		th = this.getTabHost();
		// The tab order sets the indices used by setTabSelection: ProjectDetailActivity 0, message
		// 1, mine 2.
		th.addTab(th.newTabSpec(getResources().getString(R.string.nav_home))
				.setIndicator(getResources().getString(R.string.nav_home))
				.setContent(new Intent(this.getApplicationContext(), ProjectDetailActivity.class)));
		th.addTab(th.newTabSpec(getResources().getString(R.string.nav_message))
				.setIndicator(getResources().getString(R.string.nav_message))
				.setContent(new Intent(this, MessageActivity.class)));
		th.addTab(th.newTabSpec(getResources().getString(R.string.nav_mine))
				.setIndicator(getResources().getString(R.string.nav_mine))
				.setContent(new Intent(this, MineActivity.class)));
		home.setOnClickListener(tabListener);
		message.setOnClickListener(tabListener);
		mine.setOnClickListener(tabListener);
		setTabSelection(IConst.ENTAB_ACTIVITY_HOME1);
	}

	private void initView() {
		home = findViewById(R.id.tab_home);
		message = findViewById(R.id.tab_message);
		mine = findViewById(R.id.tab_mine);
	}

	/**
	 * Only the three button ids are mapped; taps from other views have no effect.
	 */
	View.OnClickListener tabListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tab_home) {
				setTabSelection(IConst.ENTAB_ACTIVITY_HOME1);
			} else if (v.getId() == R.id.tab_message) {
				setTabSelection(IConst.ENTAB_ACTIVITY_MESSAGE1);
			} else if (v.getId() == R.id.tab_mine) {
				setTabSelection(IConst.ENTAB_ACTIVITY_MINE1);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			exit();
			result = true;
		}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * Back key-down is consumed here and sent to exit(); the key-up and other keys go to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK: {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				exit();
				result = true;
			} else {
				result = super.dispatchKeyEvent(event);
			}
		}
			break;
		default:
			result = super.dispatchKeyEvent(event);
			break;
		}
		return result;
	}

	/**
	 * Forwards result 9999 with its data and finishes; other codes and the requestCode are
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 9999:
			setResult(9999, data);
			this.finish();
			break;
		}
	}

	/**
	 * Example: a hint at 5000 ms sets exitTime to 5000. A press at 6800 gives 1800 ≤ 2000, so the
	 * app exits; a press at 7200 gives 2200, so the hint shows again.
	 */
	public void exit() {
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			AppManagerUtil.getInstance().AppExit(getApplicationContext());
		}
	}

	/**
	 * Clears the previous highlight, saves the code, then moves the TabHost and highlight. An
	 * unknown code is saved but shows home.
	 */
	public void setTabSelection(int position) {
		if (selectedBtn != null) {
			selectedBtn.setSelected(false);
		}
		entabActivityTag = position;
		switch (position) {
		case IConst.ENTAB_ACTIVITY_HOME1:
			th.setCurrentTab(0);
			home.setSelected(true);
			selectedBtn = home;
			break;
		case IConst.ENTAB_ACTIVITY_MESSAGE1:
			th.setCurrentTab(1);
			message.setSelected(true);
			selectedBtn = message;
			break;
		case IConst.ENTAB_ACTIVITY_MINE1:
			th.setCurrentTab(2);
			mine.setSelected(true);
			selectedBtn = mine;
			break;
		default:
			th.setCurrentTab(0);
			home.setSelected(true);
			selectedBtn = home;
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applies the saved code again so the tab and highlight match after the activity returns
		// to the front.
		setTabSelection(entabActivityTag);
	}
}
