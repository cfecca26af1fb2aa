/*
 * Drives the launch, guide, login, SMS verification and tab screens through Robolectric and checks
 * where each screen leads. Most tests build an activity, act on its views, then pass it to next
 * with the class it must start. Server calls answer asynchronously, so results are polled with
 * await before they are asserted. A user name and password stored on the application singleton
 * decide whether the splash opens login or logs in by itself. The account decides which tabs
 * follow login: admin reaches the company tabs, xm01 and xm02 the project tabs.
 */
package com.gallavel.zhgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.gallavel.zhgd.action.login.VerifycodeTask;
import com.gallavel.zhgd.activity.CompanyEnTabActivity;
import com.gallavel.zhgd.activity.ProjectEnTabActivity;
import com.gallavel.zhgd.activity.StartActivity;
import com.gallavel.zhgd.activity.home.HomeActivity;
import com.gallavel.zhgd.activity.home.ProjectActivity;
import com.gallavel.zhgd.activity.home.ProjectDetailActivity;
import com.gallavel.zhgd.activity.login.LoginActivity;
import com.gallavel.zhgd.activity.login.StartGuideActivity;
import com.gallavel.zhgd.activity.login.VerifyActivity;
import com.gallavel.zhgd.activity.message.MessageActivity;
import com.gallavel.zhgd.activity.mine.MineActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.CmsEntity;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	/**
	 * Shortcut to the application singleton; the tests write and read its stored user name,
	 * password, login and user records.
	 */
	private static ZhgdApplication app() {
		return ZhgdApplication.getInstance();
	}

	/** The manifest's launcher activity, started as a phone starts it. */
	private static StartActivity launch() {
		// The launcher intent comes from the package manager rather than naming StartActivity, so
		// the assertion below fails if the manifest's launcher entry points elsewhere.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.gallavel.zhgd");
		assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
		// setup runs create, start, resume and makes the window visible, so the splash's own start
		// logic has already run when this returns.
		return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
	}

	/**
	 * Builds a fresh login screen, fills both fields and clicks login. The request finishes later,
	 * so callers wait on a toast or the next activity rather than reading a result here.
	 */
	private static LoginActivity login(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_account)).setText(account);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void splashOpensGuideLoginOrAutoLogin() {
		StartActivity start = launch();
		// The guide screen receives the start images as a serializable list of CmsEntity in the
		// list extra; only the first title is checked.
		StartGuideActivity guide = next(start, StartGuideActivity.class);
		assertEquals("启动图一", ((List<CmsEntity>) guide.getIntent().getSerializableExtra("list")).get(0).getTitle());
		// no start images (StartAction hands over an empty list): login, or the stored account's auto-login
		start.initData(new ArrayList<CmsEntity>());
		next(start, LoginActivity.class);
		// With an account and password now stored, the same empty list starts auto-login instead,
		// and admin lands on the company tabs.
		app().saveUserName("admin");
		app().savePassword("123456");
		start.initData(new ArrayList<CmsEntity>());
		next(start, CompanyEnTabActivity.class);
	}

	@Test
	public void guidePagesThroughStartImagesThenAutoLogin() {
		// Credentials are stored before launch, so leaving the guide logs in as xm01 without
		// passing through the login screen.
		app().saveUserName("xm01");
		app().savePassword("123456");
		StartGuideActivity guide = next(launch(), StartGuideActivity.class);
		ViewPager vp = (ViewPager) guide.findViewById(R.id.vp_guide);
		View enter = guide.findViewById(R.id.btn);
		// Three start images give three pages. The enter button stays gone until the last page,
		// index 2, is current.
		assertEquals(3, vp.getAdapter().getCount());
		assertEquals(View.GONE, enter.getVisibility());
		vp.setCurrentItem(2);
		assertEquals(View.VISIBLE, enter.getVisibility());
		// The pager's last child is read as the shown page; waiting for the rounded drawable
		// ensures the image loader has displayed it before entering.
		ImageView page = (ImageView) vp.getChildAt(vp.getChildCount() - 1);
		await(() -> page.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		enter.performClick();
		next(guide, ProjectEnTabActivity.class);
		// A successful login also registers the account name as the push alias.
		assertEquals("xm01", JPushInterface.getAlias());
	}

	@Test
	public void loginWrongPasswordStaysRightOneOpensCompanyTabs() {
		// Runs before logging in, so the alias awaited at the end is expected to come from this
		// login.
		JPushInterface.setAliasAndTags(app(), null, null, null);
		LoginActivity login = login("admin", "bad");
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login starts no activity; only the error toast appears.
		assertNull(shadowOf(login).peekNextStartedActivity());
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		// System.out is swapped for an in-memory stream while the correct password logs in, so the
		// printed output can be searched. The finally restores the console even if next fails,
		// keeping later output visible.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			login.findViewById(R.id.btn_login).performClick();
			next(login, CompanyEnTabActivity.class);
		} finally {
			System.setOut(out);
		}
		assertFalse(log.toString(), log.toString().contains("clientAccount")); // the account data stays out of the log
		// After success the login screen finishes itself, and the returned account is kept as both
		// the login record and the user record.
		assertTrue(login.isFinishing());
		assertEquals("示范建设集团有限公司", app().getLoginMessage().getClientAccount().getCompanyName());
		assertEquals("admin", app().getUserMessage().getUsername());
		await(() -> "admin".equals(JPushInterface.getAlias()));
	}

	@Test
	public void unverifiedAccountVerifiesWithSmsCode() {
		// Account xm02 is not yet verified, so its login opens the verification screen, which
		// shows the account's mobile number.
		VerifyActivity verify = next(login("xm02", "654321"), VerifyActivity.class);
		assertEquals("13800000005", ((TextView) verify.findViewById(R.id.tv_mobile)).getText().toString());
		// Asks for an SMS code. Its confirmation toast is awaited before a wrong code is
		// submitted, which must be refused.
		verify.findViewById(R.id.btn_code).performClick();
		await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		EditText code = (EditText) verify.findViewById(R.id.et_code);
		code.setText("wrong");
		verify.findViewById(R.id.btn_login).performClick();
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// the SMS: the replacement answers with the code it sent
		String[] sms = new String[1];
		// The one-element array lets the callback hand the code out of the lambda; await polls
		// until the task has delivered it.
		new VerifycodeTask(verify, j -> sms[0] = String.valueOf(j.getData())).execute("13800000005");
		await(() -> sms[0] != null);
		code.setText(sms[0]);
		verify.findViewById(R.id.btn_login).performClick();
		next(verify, ProjectEnTabActivity.class);
		// A correct code opens the project tabs and sets the stored user's verify flag to y.
		assertEquals("y", app().getUserMessage().getIsVerify());
	}

	/** Each tab button selects its tab (clicked last to first); back prompts, back again exits. */
	private static void checkTabs(TabActivity tabs, int[] buttons, Class<?>... contents) {
		TabHost th = tabs.getTabHost();
		// Clicks run from the last button down to index 0, so every click changes the tab,
		// including the one that is current when the activity opens. Each click is checked three
		// ways: the current index, the button's selected state, and the activity class named in
		// the tab spec's content intent.
		for (int i = buttons.length - 1; i >= 0; i--) {
			tabs.findViewById(buttons[i]).performClick();
			assertEquals(i, th.getCurrentTab());
			assertTrue(tabs.findViewById(buttons[i]).isSelected());
			assertEquals(contents[i].getName(), shadowOf(shadowOf(th).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
		}
		// The first back press only shows the exit prompt and keeps the activity alive; the second
		// one finishes it.
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(tabs.isFinishing());
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void companyTabs() {
		// Company accounts get four tabs. Project accounts, below, get three: project detail takes
		// home's place and the project list is absent.
		checkTabs(next(login("admin", "123456"), CompanyEnTabActivity.class),
				new int[] { R.id.tab_home, R.id.tab_project, R.id.tab_message, R.id.tab_mine },
				HomeActivity.class, ProjectActivity.class, MessageActivity.class, MineActivity.class);
	}

	@Test
	public void projectTabs() {
		checkTabs(next(login("xm01", "123456"), ProjectEnTabActivity.class),
				new int[] { R.id.tab_home, R.id.tab_message, R.id.tab_mine },
				ProjectDetailActivity.class, MessageActivity.class, MineActivity.class);
	}

	@Test
	public void toastShowsTextAndIconNotTheSameTextAgainWithin2s() {
		// The first call shows a toast with the text and, since a drawable id is given, a visible
		// icon. The second call, with the same text straight after, shows nothing, so the count
		// stays at 1.
		ZhgdApplication.showToast("已保存", Toast.LENGTH_SHORT, R.drawable.ic_launcher, Gravity.CENTER);
		View view = ShadowToast.getLatestToast().getView();
		assertEquals("已保存", ((TextView) view.findViewById(R.id.title_tv)).getText().toString());
		assertEquals(View.VISIBLE, view.findViewById(R.id.icon_iv).getVisibility());
		ZhgdApplication.showToast("已保存", Toast.LENGTH_SHORT, 0, Gravity.BOTTOM);
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
