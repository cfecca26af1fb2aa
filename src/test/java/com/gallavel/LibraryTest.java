package com.gallavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gallavel.sqlite.bean.RegionBean;
import com.gallavel.sqlite.service.SqliteService;
import com.gallavel.util.SysUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void textHelpers() {
		assertEquals("ZHANGSANab", SysUtil.getPingYin("张三ab"));
		assertEquals("ABC 1234567890123456...", SysUtil.stringFilter("ＡＢＣ　１２３４５６７８９０１２３４５６７８"));
		assertEquals("user_name", SysUtil.cvtName("userName"));
	}

	@Test
	public void regionsFromBundledScripts() {
		Application app = RuntimeEnvironment.getApplication();
		List<RegionBean> roots = SqliteService.getRegionRoot(app);
		assertEquals(3, roots.size());
		assertEquals(2, roots.get(0).regionId);
		assertEquals("北京", roots.get(0).regionName);
		assertEquals(4, roots.get(2).regionId);
		List<RegionBean> districts = SqliteService.getRegionByType(app, "3");
		assertEquals(500, districts.get(0).regionId);
		assertEquals(501, districts.get(1).regionId);
		assertTrue(SqliteService.getRegionByType(app, "9").isEmpty());
	}
}
