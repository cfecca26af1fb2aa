/*
 * Exercises the message screens: the notice and staff-message pages, message detail, and sending a
 * message to chosen contacts. login posts LoginTask's request straight to the server with SysUtil
 * and stores the parsed login and account on the application, so no login screen is needed.
 * openMessages builds a tab activity, selects its message tab and starts the activity that tab
 * holds. The list, count, row and text helpers read the pull-to-refresh lists inside the pager's
 * fragments, building rows directly from the adapters. Loading is asynchronous, so counts and
 * marks are polled with await.
 */
package com.gallavel.zhgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavel.base.WBaseAction;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.CompanyEnTabActivity;
import com.gallavel.zhgd.activity.ProjectEnTabActivity;
import com.gallavel.zhgd.activity.comment.WebActivity;
import com.gallavel.zhgd.activity.message.ContactsActivity;
import com.gallavel.zhgd.activity.message.MessageActivity;
import com.gallavel.zhgd.activity.message.MessageDetailActivity;
import com.gallavel.zhgd.activity.message.SendMessageActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.LoginEntity;
import com.gallavel.zhgd.util.MyDateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class MessageTest extends AppTest {

	/** Logs in with LoginTask's request and stores login and account as the app does. */
	private static void login(String username, String password) {
		// Same three form fields the app's login sends, with typeCode fixed to mobile.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("username", username);
		map.put("password", password);
		map.put("typeCode", "mobile");
		// WBaseAction unwraps the raw response and maps its data onto LoginEntity.
		LoginEntity le = WBaseAction.getResponseData(WBaseAction.getResponse(SysUtil.HttpPost(ActionURL.LOGIN_URL, map)), LoginEntity.class);
		// Both records are stored: the whole login, and its client account as the current user
		// that the message screens read.
		ZhgdApplication.getInstance().saveLoginMessage(le);
		ZhgdApplication.getInstance().saveUserMessage(le.getClientAccount());
	}

	/** Opens the home tabs, taps the message tab and starts the activity that tab holds. */
	private static MessageActivity openMessages(Class<? extends TabActivity> home) {
		TabActivity tabs = Robolectric.buildActivity(home).setup().get();
		tabs.findViewById(R.id.tab_message).performClick();
		// The tab's content intent is read from its spec, and the activity is built from it, so
		// the test holds the MessageActivity the tab would host.
		Intent intent = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
	}

	/** The pull-to-refresh list of page 0 (notices) or 1 (staff messages). */
	private static PullToRefreshListView list(MessageActivity m, int page) {
		// The fragment is taken from the pager's adapter by position. Its view exists only after
		// the pager has created it, so the wait comes before the lookup.
		Fragment f = ((FragmentPagerAdapter) ((ViewPager) m.findViewById(R.id.vp_message)).getAdapter()).getItem(page);
		await(() -> f.getView() != null);
		return (PullToRefreshListView) f.getView().findViewById(R.id.lv_message_list);
	}

	private static int count(PullToRefreshListView l) {
		return l.getRefreshableView().getAdapter().getCount();
	}

	private static View row(PullToRefreshListView l, int i) {
		ListView lv = l.getRefreshableView();
		// Passing null as convertView makes the adapter inflate a new row, so the row reflects the
		// adapter's current data.
		return lv.getAdapter().getView(i, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void noticesPageAndStaffMessagesMarkUnread() {
		login("admin", "123456");
		MessageActivity m = openMessages(CompanyEnTabActivity.class);
		// staff messages: page 1 on open, newest first, the unread one marked, and the tab marked
		PullToRefreshListView staff = list(m, 1);
		// Three staff messages load. Row 0, the newest, is the only one with its unread dot
		// visible; row 1 has it gone.
		await(() -> count(staff) == 3);
		assertEquals("来自李明的消息", text(row(staff, 0), R.id.item_tv_title));
		assertEquals(View.VISIBLE, row(staff, 0).findViewById(R.id.item_iv_point).getVisibility());
		assertEquals(View.GONE, row(staff, 1).findViewById(R.id.item_iv_point).getVisibility());
		TextView tab = (TextView) m.findViewById(R.id.iv_comment);
		// Index 2 of the compound drawables is the right-hand one; the staff tab shows it once an
		// unread message exists. Clicking the tab then makes page 1 current.
		await(() -> tab.getCompoundDrawables()[2] != null);
		tab.performClick();
		assertEquals(1, ((ViewPager) m.findViewById(R.id.vp_message)).getCurrentItem());
		// notices: 17 bulletins, 15 a page
		PullToRefreshListView notices = list(m, 0);
		// Pulling down reloads the first page, which holds 15 of the 17 notices.
		assertTrue(notices.pullDown());
		await(() -> count(notices) == 15 && !notices.isRefreshing());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the next page is fetched within pullUp
		assertTrue(notices.pullUp());
		assertEquals(15, count(notices)); // the adapter's list changes only on the main thread
		// The second page adds the last 2, so the count reaches 15 + 2 = 17. A further pull finds
		// nothing more, shows the all-loaded toast, and leaves the count at 17.
		await(() -> count(notices) == 17 && !notices.isRefreshing());
		assertTrue(notices.pullUp());
		await(() -> "已全部加载完毕".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(17, count(notices));
		// a notice opens its H5 page
		notices.getRefreshableView().performItemClick(null, 0, 0);
		Intent web = shadowOf(m).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://h5.portal.example/#/cms/sys/27", web.getStringExtra("url"));
		// rebuilt as after a rotation: the restored pages load again
		MessageActivity r = Robolectric.buildActivity(MessageActivity.class, m.getIntent()).setup().recreate().get();
		PullToRefreshListView restored = (PullToRefreshListView) r.findViewById(R.id.lv_message_list);
		await(() -> count(restored) == 15);
	}

	@Test
	public void staffMessageDetailThenRead() {
		login("admin", "123456");
		MessageActivity m = openMessages(CompanyEnTabActivity.class);
		PullToRefreshListView staff = list(m, 1);
		await(() -> count(staff) == 3);
		staff.getRefreshableView().performItemClick(null, 0, 0);
		// The first staff row passes message id 1 and type 1 to the detail screen. The detail
		// fields fill only after the screen's own request, hence the await on the title.
		MessageDetailActivity d = next(m, MessageDetailActivity.class);
		assertEquals("1", d.getIntent().getStringExtra("messageId"));
		assertEquals(1, d.getIntent().getIntExtra("type", 0));
		View root = d.getWindow().getDecorView();
		await(() -> text(root, R.id.tv_title).equals("来自李明的消息"));
		assertEquals("普通消息", text(root, R.id.tv_message_title));
		assertEquals("塔吊检测报告已上传，请查阅。", text(root, R.id.tv_content).trim());
		// The expected time is produced with the app's own helper and pattern rather than a fixed
		// string.
		assertEquals(MyDateUtil.longToDate("yyyy.MM.dd HH:mm", 1559600000000L), text(root, R.id.tv_time));
		// read from then on: reloading the list shows no mark
		assertTrue(staff.pullDown());
		// Waiting until refreshing stops ensures the reloaded data is in the adapter before row 0
		// is rebuilt.
		await(() -> !staff.isRefreshing());
		assertEquals(View.GONE, row(staff, 0).findViewById(R.id.item_iv_point).getVisibility());
	}

	@Test
	public void sendToChosenStaffReachesReceiver() {
		login("admin", "123456");
		MessageActivity m = openMessages(CompanyEnTabActivity.class);
		// The add button opens the send screen, whose person row opens the contacts screen: an
		// expandable list of four groups once loaded.
		m.findViewById(R.id.iv_add).performClick();
		SendMessageActivity s = next(m, SendMessageActivity.class);
		s.findViewById(R.id.rl_person).performClick();
		ContactsActivity c = next(s, ContactsActivity.class);
		ExpandableListView elv = (ExpandableListView) c.findViewById(R.id.elv_contact);
		ExpandableListAdapter a = elv.getExpandableListAdapter();
		await(() -> a.getGroupCount() == 4);
		// the whole of project 1 by its group box, plus one person of project 3
		assertEquals("滨江花园一期", text(a.getGroupView(1, false, null, elv), R.id.item_tv_title));
		// Ticking group 1's box selects every person in that group. One more person is then added
		// from group 3 by clicking that person's row.
		a.getGroupView(1, false, null, elv).findViewById(R.id.item_cb_contact).performClick();
		View person = a.getChildView(3, 1, true, null, elv);
		assertEquals("黄丽", text(person, R.id.item_tv_name));
		person.findViewById(R.id.ll_person).performClick();
		c.findViewById(R.id.tv_ensure).performClick();
		// Confirming sets result code 1. The result is handed to the send screen with
		// receiveResult, so its result handling runs with the chosen names.
		assertEquals(1, shadowOf(c).getResultCode());
		shadowOf(s).receiveResult(c.getIntent(), 1, shadowOf(c).getResultIntent());
		// The chosen names appear joined by commas, the group's four first and then the single
		// person.
		assertEquals("李明,赵磊,陈静,孙浩,黄丽", text(s.getWindow().getDecorView(), R.id.tv_send_name));
		press(s.findViewById(R.id.btn_send)); // grey with no text: nothing is sent (the receiver has 3 below)
		s.findViewById(R.id.btn_send).performClick(); // nor by a click from code
		((EditText) s.findViewById(R.id.et_content)).setText("明早八点安全例会");
		// With text entered, pressing send works: the send screen finishes and shows the success
		// toast.
		press(s.findViewById(R.id.btn_send));
		await(s::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// the receiver (project account of 李明) has it, unread, on top of the staff list
		login("xm01", "123456");
		PullToRefreshListView staff = list(openMessages(ProjectEnTabActivity.class), 1);
		await(() -> count(staff) == 3);
		View first = row(staff, 0);
		assertEquals("来自王志强的消息", text(first, R.id.item_tv_title));
		assertEquals("明早八点安全例会", text(first, R.id.item_tv_content));
		assertEquals(View.VISIBLE, first.findViewById(R.id.item_iv_point).getVisibility());
	}
}
