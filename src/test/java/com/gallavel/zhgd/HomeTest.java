/*
 * Tests the company and project screens against the seeded backend. Each test logs in through
 * LoginTask, stores the login as the app does, then starts an activity directly and waits for its
 * network tasks. Checks cover the chart scripts loaded into the dashboard's web views, a missing
 * company, the project lists and what their rows open, the project detail with weather and
 * function grid, and the environment readings.
 */
package com.gallavel.zhgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.zhgd.action.home.HomeBarAction;
import com.gallavel.zhgd.action.login.LoginTask;
import com.gallavel.zhgd.activity.comment.WebActivity;
import com.gallavel.zhgd.activity.home.EnvironmentActivity;
import com.gallavel.zhgd.activity.home.HomeActivity;
import com.gallavel.zhgd.activity.home.ProjectActivity;
import com.gallavel.zhgd.activity.home.ProjectDetailActivity;
import com.gallavel.zhgd.activity.home.ProjectListActivity;
import com.gallavel.zhgd.activity.mine.SettingActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.EnvironmentEntity;
import com.gallavel.zhgd.entity.LoginEntity;
import com.gallavel.zhgd.util.MyDateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Company dashboard, project lists, project detail, environment. */
public class HomeTest extends AppTest {
	/**
	 * Seeded project names in the order the charts list them; both chart scripts begin with this
	 * array.
	 */
	static final String NAMES = "['滨江花园一期','城东科创中心','南湖学校改建']";

	/** Logs in through LoginTask and stores the login the way the app does. */
	static LoginEntity login(String user, String password) {
		AjaxJson[] reply = new AjaxJson[1];
		// A null activity is passed, and the listener only keeps the answer for the await below.
		new LoginTask(null, j -> reply[0] = j).execute(user, password);
		await(() -> reply[0] != null);
		LoginEntity le = WBaseAction.getResponseData(reply[0], LoginEntity.class);
		// Later tests change the company id in the stored login and save it again to steer what
		// the started screens request.
		ZhgdApplication.getInstance().saveLoginMessage(le);
		ZhgdApplication.getInstance().saveUserMessage(le.getClientAccount());
		return le;
	}

	static <T extends Activity> T start(Class<T> cls) {
		// Starts the activity with an explicit intent and no extras, taking it through create,
		// start and resume.
		return Robolectric.buildActivity(cls, new Intent(ZhgdApplication.getInstance(), cls)).setup().get();
	}

	/** Company dashboard card → project list of that category, loaded. */
	static ProjectListActivity card(int button) {
		login("admin", "123456");
		HomeActivity home = start(HomeActivity.class);
		home.findViewById(button).performClick();
		ProjectListActivity list = next(home, ProjectListActivity.class);
		// Waits for three rows, the number of seeded projects, so callers can tap any of them.
		await(() -> ((AdapterView<?>) list.findViewById(R.id.lv_project)).getCount() == 3);
		return list;
	}

	/**
	 * performItemClick is given a null view, so only the position and id reach the list's
	 * listener.
	 */
	static void tap(Activity a, int list, int position) {
		((AdapterView<?>) a.findViewById(list)).performItemClick(null, position, position);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void dashboardChartsAndCards() {
		login("admin", "123456");
		HomeActivity home = start(HomeActivity.class);
		WebView staff = home.findViewById(R.id.wv_bar), safety = home.findViewById(R.id.wv_bar2);
		// String.valueOf covers the safety view having loaded nothing yet, when getLastLoadedUrl
		// is null.
		await(() -> String.valueOf(shadowOf(safety).getLastLoadedUrl()).startsWith("javascript:")
				&& shadowOf(staff).getLastLoadedUrl().startsWith("javascript:"));
		// on site per project: 3, 2, 1; safety inspections all / not rectified: 4/1, 2/0, 1/1
		assertEquals("javascript:doCreateChart(" + NAMES + ",[3,2,1]);", shadowOf(staff).getLastLoadedUrl());
		assertEquals("javascript:doCreateChart(" + NAMES + ",[{name:'全部',data:[4,2,1]},{name:'未整改',data:[1,0,1]}]);",
				shadowOf(safety).getLastLoadedUrl());
		assertEquals("示范建设集团有限公司", text(home, R.id.tv_title));
		// The weekday is compared with MyDateUtil so the test holds on any day.
		assertEquals(MyDateUtil.weekOfToday(), text(home, R.id.tv_week));
		// the charts' cleared backgrounds leave every other white background white
		assertEquals(255, start(SettingActivity.class).findViewById(R.id.rl_exit).getBackground().getAlpha());
		// the company staff count draws the staff chart and hides its progress
		staff.loadUrl("about:blank");
		new HomeBarAction(home).doHome("1");
		// Blanking the URL first means this wait can pass only on a new load of the chart.
		await(() -> !DialogProgressUtil2.isShowing && shadowOf(staff).getLastLoadedUrl().equals("javascript:doCreateChart(" + NAMES + ",[3,2,1]);"));
		home.findViewById(R.id.btn_safety).performClick();
		// The safety button is expected to open the list with extra position 5.
		assertEquals(5, next(home, ProjectListActivity.class).getIntent().getIntExtra("position", 0));
	}

	@Test
	public void dashboardFailureShownAndProgressHidden() {
		LoginEntity le = login("admin", "123456");
		le.getClientAccount().setCompanyId(9); // no such company
		ZhgdApplication.getInstance().saveLoginMessage(le);
		start(HomeActivity.class);
		await(() -> !DialogProgressUtil2.isShowing);
		// The toast carries the server's message for the missing company.
		assertEquals("公司不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void projectListOpensPage() {
		ProjectListActivity list = card(R.id.btn_person);
		// Row 1 is the second seeded project, id 2. The person card opens its attendance page in
		// WebActivity with that id in both the URL and the extras.
		tap(list, R.id.lv_project, 1);
		Intent web = shadowOf(list).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("人员考勤", web.getStringExtra("title"));
		assertEquals("http://h5.portal.example/#/staff/2", web.getStringExtra("url"));
		assertEquals("2", web.getStringExtra("projectId"));
	}

	@Test
	public void companyProjectsOpenDetail() {
		LoginEntity le = login("admin", "123456");
		ProjectActivity projects = start(ProjectActivity.class);
		await(() -> ((AdapterView<?>) projects.findViewById(R.id.lv_project)).getCount() == 3);
		// Row 2 is the third project, and its name and id go to ProjectDetailActivity as extras.
		tap(projects, R.id.lv_project, 2);
		Intent detail = shadowOf(projects).getNextStartedActivity();
		assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("南湖学校改建", detail.getStringExtra("name"));
		assertEquals("3", detail.getStringExtra("projectId"));
		// a company without projects shows the no-data view
		le.getClientAccount().setCompanyId(2);
		ZhgdApplication.getInstance().saveLoginMessage(le);
		ProjectActivity empty = start(ProjectActivity.class);
		// The wait is on ll_no rather than on the row count, because an empty list never gets
		// rows.
		await(() -> empty.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.lv_project).getVisibility());
	}

	@Test
	public void projectDetailWeatherAndFunctions() {
		login("xm01", "123456");
		ProjectDetailActivity detail = start(ProjectDetailActivity.class);
		// Both the weather text and the start time are awaited before anything is checked.
		await(() -> text(detail, R.id.tv_temp).length() > 0 && text(detail, R.id.tv_start_time).length() > 0);
		assertEquals("滨江花园一期", text(detail, R.id.tv_title));
		assertEquals("杭州", text(detail, R.id.tv_city));
		assertEquals("多云 22℃", text(detail, R.id.tv_temp));
		ImageView icon = detail.findViewById(R.id.iv_weather);
		// The weather icon is expected to be the weather_1 drawable for this reading.
		assertEquals(R.drawable.weather_1, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(4, ((AdapterView<?>) detail.findViewById(R.id.gv_project_function)).getCount());
		Intent[] opened = new Intent[4];
		for (int i = 0; i < 4; i++) { // every function of the account opens its page
			tap(detail, R.id.gv_project_function, i);
			// getNextStartedActivity removes the intent it returns, so each tap's intent is read
			// before the next tap.
			assertNotNull(opened[i] = shadowOf(detail).getNextStartedActivity());
		}
		assertEquals("http://h5.portal.example/#/safety/0/1", opened[3].getStringExtra("url"));
		// The function at index 2 is the environment page, and it gets id 1, the project of the
		// logged-in project account.
		Intent env = opened[2];
		assertEquals(EnvironmentActivity.class.getName(), env.getComponent().getClassName());
		assertEquals("1", env.getStringExtra("projectId"));
	}

	@Test
	public void environmentReadings() {
		ProjectListActivity list = card(R.id.btn_environment);
		// Row 1 is project 2, whose environment page is expected to show six readings.
		tap(list, R.id.lv_project, 1);
		EnvironmentActivity env = next(list, EnvironmentActivity.class);
		AdapterView<?> grid = env.findViewById(R.id.gv_environment);
		await(() -> grid.getCount() == 6);
		// newest reading of project 2
		EnvironmentEntity pm25 = (EnvironmentEntity) grid.getItemAtPosition(0);
		assertEquals("28 μg/m³ PM2.5", pm25.getNum() + " " + pm25.getType() + " " + pm25.getTitle());
		// Row 2 is built through the adapter's own getView so that its value text and noise icon
		// can be checked as drawn.
		View noise = grid.getAdapter().getView(2, null, grid);
		assertEquals("52.7", ((TextView) noise.findViewById(R.id.item_tv_value)).getText().toString());
		assertEquals(R.drawable.the_noise, shadowOf(((ImageView) noise.findViewById(R.id.item_iv_weather)).getDrawable()).getCreatedFromResId());
	}
}
