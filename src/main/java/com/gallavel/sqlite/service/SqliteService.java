/*
 * Static service that reads region rows from the local database. Each query method creates its own
 * RegionDao, runs one query on the region table, closes the DAO and returns the list, so no
 * connection outlives a call. Results are sorted by region_id ascending.
 */
package com.gallavel.sqlite.service;

import android.content.Context;

import com.gallavel.sqlite.Const;
import com.gallavel.sqlite.bean.RegionBean;
import com.gallavel.sqlite.dao.RegionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务层，处理所有表格及其它到本地存储
 *
 */
public class SqliteService {

	// 在程序初始化的时候执行
	public static void init(Context context) {
		// Only constructs and closes a RegionDao, so whatever BaseDao's constructor prepares
		// happens at startup rather than on the first query.
		RegionDao regionDao = new RegionDao(context);
		regionDao.close();
	}

	public static List<RegionBean> getRegionByType(Context context,
			String region_type) {
		List<RegionBean> list = new ArrayList<RegionBean>();
		RegionDao regionDao = new RegionDao(context);

		// region_type is bound as a selection argument, not concatenated; the empty list made
		// above is replaced by whatever queryList returns.
		list = regionDao.queryList(RegionBean.class, Const.TABLENAME_REGION,
				new String[] { "*" }, "region_type=?",
				new String[] { region_type }, " region_id asc", null, null);

		regionDao.close();

		return list;
	}

	// 查询子区域
	public static List<RegionBean> getRegionByPid(Context context, String pid) {
		List<RegionBean> list = new ArrayList<RegionBean>();
		RegionDao regionDao = new RegionDao(context);

		// getRegionRoot reaches this with pid "1", returning the direct children of that parent.
		list = regionDao.queryList(RegionBean.class, Const.TABLENAME_REGION,
				new String[] { "*" }, "parent_id=?", new String[] { pid },
				" region_id asc", null, null);

		regionDao.close();

		return list;
	}

	// 查询根区域
	public static List<RegionBean> getRegionRoot(Context context) {
		// 约定pid为1的是根区域
		return getRegionByPid(context, "1");
	}
}
