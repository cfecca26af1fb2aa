package com.gallavel.zhgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.util.SysUtil;
import com.gallavel.zhgd.action.ActionURL;
import com.gallavel.zhgd.activity.comment.WebActivity;
import com.gallavel.zhgd.activity.home.videoplay.OtherVideoPlayActivity;
import com.gallavel.zhgd.activity.mine.MineActivity;
import com.gallavel.zhgd.entity.StaffEntity;

import java.io.IOException;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** An H5 page opened by goWebView (the mine tab's guide row) and its bridge. */
public class WebTest extends AppTest {

	@Test
	public void pageGetsLoginDeviceIdUploadAndVideo() throws IOException {
		MineActivity mine = MineTest.mine();
		WebActivity web = MineTest.tap(mine, R.id.rl_guide, WebActivity.class);
		WebView view = web.findViewById(R.id.web_act_detail);
		ShadowWebView page = shadowOf(view);
		String url = "http://h5.app.example/#/cms/manual";
		assertEquals("使用指南", HomeTest.text(web, R.id.detail_title));
		assertEquals(url, page.getLastLoadedUrl());
		assertTrue(CookieManager.getInstance().getCookie(url).contains("SESSION="));
		String js = page.getLastEvaluatedJavascript();
		assertTrue(js, js.contains("setItem('accountId','1')") && js.contains("setItem('staffId','1')")
				&& js.contains("setItem('projectId','')") && js.contains("\"functionName\":\"人员考勤\""));
		page.getWebViewClient().onPageFinished(view, url);
		assertTrue(page.getLastEvaluatedJavascript().startsWith("javascript:getDeviceID('"));
		// a failed load shows the error view; tapping it loads again
		page.getWebViewClient().onReceivedError(view, -2, "offline", url);
		View error = web.findViewById(R.id.ll_act_detail_net_error);
		assertEquals(View.VISIBLE, error.getVisibility());
		page.performSuccessfulPageLoadClientCallbacks();
		error.performClick();
		await(() -> error.getVisibility() == View.GONE);
		// a link to another site opens in the browser, not in this page with its bridge and login data
		page.getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/");
		assertEquals("http://other.example/", shadowOf(web).getNextStartedActivity().getDataString());
		page.getWebViewClient().shouldOverrideUrlLoading(view, url + "/2");
		assertEquals(url + "/2", page.getLastLoadedUrl());
		// the page's bridge: upload a picture, the page gets the stored object's address
		WebActivity bridge = (WebActivity) page.getJavascriptInterface("Android");
		assertSame(web, bridge);
		bridge.uploadPicture();
		MineTest.pickPicture(web);
		await(() -> String.valueOf(page.getLastLoadedUrl()).startsWith("JavaScript:getImgUrl('"));
		String call = page.getLastLoadedUrl();
		MineTest.assertStored(call.substring("JavaScript:getImgUrl('".length(), call.length() - 2), web.getUrlPath());
		bridge.playVideo("");
		assertEquals("视频设备唯一编码为空", ShadowToast.getTextOfLatestToast());
		bridge.playVideo("33010600001310000001");
		Intent play = shadowOf(web).getNextStartedActivity();
		assertEquals(OtherVideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("33010600001310000001", play.getStringExtra("deviceCode"));
		// back goes back in the page first, then closes the screen
		page.setCanGoBack(true);
		web.findViewById(R.id.btn_back).performClick();
		assertTrue(page.getGoBackInvocations() == 1 && !web.isFinishing());
		page.setCanGoBack(false);
		web.findViewById(R.id.btn_back).performClick();
		assertTrue(web.isFinishing());
		// another account logs in: a form request carries its session, not the page's older one
		HomeTest.login("xm01", "123456");
		LinkedList<BasicNameValuePair> head = new LinkedList<BasicNameValuePair>();
		head.add(new BasicNameValuePair("headImg", "http://img/xm01.png"));
		AjaxJson staff = WBaseAction.getResponse(SysUtil.HttpPost(ActionURL.STAFF_URL, head));
		assertEquals(2, WBaseAction.getResponseData(staff, StaffEntity.class).getStaffId());
	}
}
