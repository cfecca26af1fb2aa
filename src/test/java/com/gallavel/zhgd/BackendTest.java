/*
 * Exercises the HTTP layer and login against the backend replacement started by AppTest. It covers
 * GET and POST helpers on the shared client, cookie-based sessions, a file upload read back by its
 * address, and resource downloads with a refused path and a stopped server. It also covers
 * LoginTask's wrong-password, success and unverified answers. Server port and store are shared
 * through AppTest, which reloads the store before each test.
 */
package com.gallavel.zhgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.local.ZkHttpClient;
import com.gallavel.util.Config;
import com.gallavel.util.CookieUtil;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.action.login.LoginTask;
import com.gallavel.zhgd.entity.LoginEntity;
import com.gallavel.zhgd.entity.StaffEntity;
import com.gallavel.zhgd.entity.VerifyEntity;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;

public class BackendTest extends AppTest {

	/**
	 * Body of a login request, sent below both through baseHttpPost and through HttpPost.
	 */
	private static Map<String, Object> login(String username, String password) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("username", username);
		map.put("password", password);
		map.put("typeCode", "mobile");
		return map;
	}

	@Test
	public void httpCallsAndCookies() throws Exception {
		// a second call on the shared client while the first answer is still being read
		HttpEntity first = SysUtil.HttpGet(ActionURL.STAFF_URL + "/1");
		assertNotNull(SysUtil.cvtHttpEntity(SysUtil.HttpGet(ActionURL.STAFF_URL + "/1")));
		EntityUtils.consume(first);

		// A fresh client and cleared cookies make the session start empty, whatever the earlier
		// calls left behind.
		SysUtil.setHttpClient(new ZkHttpClient());
		CookieUtil.clearCookies();
		LinkedList<BasicNameValuePair> head = new LinkedList<BasicNameValuePair>();
		head.add(new BasicNameValuePair("headImg", "http://img/new.png"));
		// no session yet: the server refuses the form post
		assertFalse(WBaseAction.getResponse(SysUtil.HttpPost(ActionURL.STAFF_URL, head)).isSuccess());

		// JSON body; the answer's cookie is kept and sent with the next call
		SysUtil.cvtHttpEntity(SysUtil.baseHttpPost(ActionURL.LOGIN_URL, login("admin", "123456"), true));
		// getResponseData turns the answer's data into a LoginEntity whose account carries the
		// username.
		AjaxJson json = WBaseAction.getResponse(SysUtil.HttpPost(ActionURL.LOGIN_URL, login("admin", "123456")));
		assertEquals("admin", WBaseAction.getResponseData(json, LoginEntity.class).getClientAccount().getUsername());
		assertTrue(WBaseAction.getResponse(SysUtil.HttpPost(ActionURL.STAFF_URL, head)).isSuccess());

		// Reading staff 1 back shows that the server stored the posted headImg.
		AjaxJson staff = WBaseAction.getResponseResult(SysUtil.HttpGet(ActionURL.STAFF_URL + "/1"));
		assertEquals("http://img/new.png", WBaseAction.getResponseData(staff, StaffEntity.class).getHeadImg());

		Map<String, Object> upload = new HashMap<String, Object>();
		upload.put("fileType", "txt");
		upload.put("fileData", "aGVsbG8=");
		// The answer's data is the address of the stored file. It is fetched again with HttpGet
		// and must match the asserted text.
		String address = (String) WBaseAction.getResponse(SysUtil.advancedHttpPost(ActionURL.UPLOAD_URL, upload)).getData();
		assertEquals("hello", EntityUtils.toString(SysUtil.HttpGet(address)));
	}

	@Test
	public void resourcesFromResourceServer() {
		// Both getFilefromServer and getLoacalBitmap are expected to refuse a name that climbs out
		// of the resource folder with "..".
		assertTrue(Config.getFilefromServer("logo.png"));
		assertNotNull(Config.getLoacalBitmap("logo.png"));
		assertFalse(Config.getFilefromServer("../escape.png"));
		assertNull(Config.getLoacalBitmap("../escape.png"));

		// the resource server is down: no download, no crash
		int port = server.getPort();
		server.stop();
		try {
			assertFalse(Config.getFilefromServer("logo.png"));
			// Both spellings of the download method must return false when the connection is
			// refused.
			assertFalse(Config.getFileFromServer("logo.png"));
		} finally {
			server = BackendServer.start(port);
		}
	}

	/**
	 * Runs a real LoginTask and waits through AppTest.await until the listener holds the answer;
	 * the array lets the listener store it.
	 */
	private static AjaxJson loginTask(Activity act, String username, String password) {
		final AjaxJson[] answer = new AjaxJson[1];
		new LoginTask(act, new LoginTask.TaskCompletListener() {
			@Override
			public void taskComplet(AjaxJson ajaxJson) {
				answer[0] = ajaxJson;
			}
		}).execute(username, password);
		await(() -> answer[0] != null);
		return answer[0];
	}

	@Test
	public void loginAnswers() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		AjaxJson wrong = loginTask(act, "admin", "bad");
		assertFalse(wrong.isSuccess());
		assertNull(wrong.getData());
		// A wrong password gives a failed answer with no data and the server's message.
		assertEquals("用户名或密码错误", wrong.getMsg());

		LoginEntity right = WBaseAction.getResponseData(loginTask(act, "xm01", "123456"), LoginEntity.class);
		assertEquals("1", right.getClientAccount().getType());
		// The project account's four operations are the same four functions that HomeTest expects
		// on the project detail page.
		assertEquals(4, right.getOperation().size());

		AjaxJson unverified = loginTask(act, "xm02", "654321");
		// An account that still needs verification fails, yet its data holds a VerifyEntity with
		// the account id and the mobile number to verify.
		assertFalse(unverified.isSuccess());
		VerifyEntity ve = WBaseAction.getResponseData(unverified, VerifyEntity.class);
		assertEquals(3, ve.getAccountId());
		assertEquals("13800000005", ve.getMobile());
	}
}
