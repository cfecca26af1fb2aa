/*
 * Hosts four tabs in a TabHost (home, project, message and mine), each backed by its own activity.
 * Four button views from the layout mirror the current tab through their selected state. Taps on
 * those views go through tabListener to setTabSelection, which turns an IConst code into a tab
 * index, moves the highlight and saves the code in the static entabActivityTag so that onResume
 * can restore it. The Back key goes to exit(), which closes the app through AppManagerUtil only on
 * a second press within two seconds. A child result code of 9999 is passed up and this activity
 * finishes.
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
import com.gallavel.zhgd.activity.home.HomeActivity;
import com.gallavel.zhgd.activity.home.ProjectActivity;
import com.gallavel.zhgd.activity.message.MessageActivity;
import com.gallavel.zhgd.activity.mine.MineActivity;

public class CompanyEnTabActivity extends TabActivity implements Const {

	private static final String TAG = CompanyEnTabActivity.class.getSimpleName();

	/**
	 * Set in onCreate to the newest instance and returned by getInstance; it is null until the
	 * first onCreate.
	 */
	public static CompanyEnTabActivity mEnTabActivity;

	/**
	 * The button views are static, so each onCreate overwrites them with the latest instance's
	 * views. initView has to fill them before listeners are attached or setTabSelection runs.
	 */
	private static View home;
	private static View message;
	private static View mine;
	private static View project;
	/**
	 * Static IConst code of the last selected tab, shared by every instance and starting at 0;
	 * onResume feeds it back to setTabSelection.
	 */
	public static int entabActivityTag = 0;

	public static CompanyEnTabActivity getInstance() {
		return mEnTabActivity;
	}

	private void checkVersion() {

	}

	private void startPush() {
	}

	/**
	 * Time in milliseconds of the last Back press that showed the hint. Starting at 0 makes the
	 * first press always show the toast, because the current time minus 0 is far above 2000.
	 */
	private long exitTime = 0;

	/** 这个TabHost维护了TabWidget和各tab的“内容”，点击的是TabWidget */
	TabHost th = null;

	/**
	 * The button that is currently highlighted. It stays null until the first setTabSelection, so
	 * that call has nothing to clear.
	 */
	View selectedBtn = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEnTabActivity = this;
		AppManagerUtil.getInstance().addActivity(CompanyEnTabActivity.this);
		setContentView(R.layout.tab_main_company);
		checkVersion();
		startPush();
		// Must run before the setOnClickListener calls and setTabSelection below; otherwise the
		// static views are null or belong to an older instance.
		initView();
		th = this.getTabHost();
		// The order of addTab fixes the indices that setTabSelection uses: home 0, project 1,
		// message 2, mine 3.
		th.addTab(th.newTabSpec(getResources().getString(R.string.nav_home))
				.setIndicator(getResources().getString(R.string.nav_home))
				.setContent(new Intent(this.getApplicationContext(), HomeActivity.class)));
		th.addTab(th.newTabSpec(getResources().getString(R.string.nav_project))
				.setIndicator(getResources().getString(R.string.nav_project))
				.setContent(new Intent(this.getApplicationContext(), ProjectActivity.class)));
		th.addTab(th.newTabSpec(getResources().getString(R.string.nav_message))
				.setIndicator(getResources().getString(R.string.nav_message))
				.setContent(new Intent(this, MessageActivity.class)));
		th.addTab(th.newTabSpec(getResources().getString(R.string.nav_mine))
				.setIndicator(getResources().getString(R.string.nav_mine))
				.setContent(new Intent(this, MineActivity.class)));
		// Tab switching is driven by these layout views, not by the TabHost's own indicators.
		home.setOnClickListener(tabListener);
		message.setOnClickListener(tabListener);
		mine.setOnClickListener(tabListener);
		project.setOnClickListener(tabListener);
		// Opens on home. onResume then runs and applies entabActivityTag again, which this call
		// has just set to the same code.
		setTabSelection(IConst.ENTAB_ACTIVITY_HOME);
	}

	private void initView() {
		home = findViewById(R.id.tab_home);
		message = findViewById(R.id.tab_message);
		mine = findViewById(R.id.tab_mine);
		project = findViewById(R.id.tab_project);
	}

	/**
	 * Maps each button's view id to its IConst code; taps from any other id are ignored.
	 */
	View.OnClickListener tabListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tab_home) {
				setTabSelection(IConst.ENTAB_ACTIVITY_HOME);
			} else if (v.getId() == R.id.tab_project) {
				setTabSelection(IConst.ENTAB_ACTIVITY_PROJECT);
			} else if (v.getId() == R.id.tab_message) {
				setTabSelection(IConst.ENTAB_ACTIVITY_MESSAGE);
			} else if (v.getId() == R.id.tab_mine) {
				setTabSelection(IConst.ENTAB_ACTIVITY_MINE);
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
	 * A Back key-down is consumed here and never reaches super.dispatchKeyEvent. The matching
	 * key-up and all other keys are passed to super.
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
	 * Only result code 9999 is handled: its data is forwarded as this activity's result and the
	 * activity finishes. requestCode is not checked, and other codes do nothing.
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
	 * Example: exitTime is 0 and Back is pressed at 10000 ms. 10000 > 2000, so the toast shows and
	 * exitTime becomes 10000. A press at 11500 gives 1500 ≤ 2000 and the app exits. A press at
	 * 12500 instead gives 2500, so the toast shows again and the window restarts.
	 */
	public void exit() {
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			// The message tells the user to press once more to exit.
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			AppManagerUtil.getInstance().AppExit(getApplicationContext());
		}
	}

	/**
	 * Needs th and the static button views from onCreate. It clears the old highlight, then
	 * selects the tab and button that match the code.
	 */
	public void setTabSelection(int position) {
		if (selectedBtn != null) {
			selectedBtn.setSelected(false);
		}
		// The code is stored before the switch, so a code that matches no case is kept as is even
		// though home is shown.
		entabActivityTag = position;
		switch (position) {
		case IConst.ENTAB_ACTIVITY_HOME:
			th.setCurrentTab(0);
			home.setSelected(true);
			selectedBtn = home;
			break;
		case IConst.ENTAB_ACTIVITY_PROJECT:
			th.setCurrentTab(1);
			project.setSelected(true);
			selectedBtn = project;
			break;
		case IConst.ENTAB_ACTIVITY_MESSAGE:
			th.setCurrentTab(2);
			message.setSelected(true);
			selectedBtn = message;
			break;
		case IConst.ENTAB_ACTIVITY_MINE:
			th.setCurrentTab(3);
			mine.setSelected(true);
			selectedBtn = mine;
			break;
		// Any unmatched code shows tab 0 and highlights home.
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
		// Applies the saved code again so the TabHost and the highlighted button agree whenever
		// this activity comes back to the front.
		setTabSelection(entabActivityTag);
	}
}
