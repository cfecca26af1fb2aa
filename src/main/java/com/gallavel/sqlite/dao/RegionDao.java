/*
 * Data access object for RegionBean rows, with all query and close behavior inherited from
 * BaseDao.
 */
package com.gallavel.sqlite.dao;

import android.content.Context;

import com.gallavel.sqlite.BaseDao;
import com.gallavel.sqlite.bean.RegionBean;

/**
 * 地区操作
 *
 */
public class RegionDao extends BaseDao<RegionBean> {
	public RegionDao(Context context) {
		super(context);
	}
}
