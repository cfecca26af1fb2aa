/*
 * Opens the app's local database and maps query rows onto new instances of a class through its
 * public fields, matching each field to a column named by SysUtil.cvtName.
 */
package com.gallavel.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.gallavel.util.SysUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据访问基类：打开本地数据库，把查询结果按公有字段（驼峰转下划线列名）填入对象
 */
public class BaseDao<T> implements Const {
	protected DBHelper dbHelper;

	public BaseDao(Context context) {
		dbHelper = new DBHelper(context, DB_NAME, DB_VERSION);
		dbHelper.getWritableDatabase();
	}

	public List<T> queryList(Class<T> cls, String table, String[] columns, String selection,
			String[] selectionArgs, String orderBy, String groupBy, String having) {
		List<T> list = new ArrayList<T>();
		// SQLiteDatabase.query takes groupBy, having and orderBy in that order, unlike this
		// method's parameters.
		Cursor cursor = dbHelper.getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
		try {
			while (cursor.moveToNext()) {
				T obj = cls.newInstance();
				for (Field f : cls.getFields()) {
					int col = cursor.getColumnIndex(SysUtil.cvtName(f.getName()));
					// Fields without a matching column, or declared static, keep their defaults;
					// int and long fields use numeric getters and every other field receives the
					// column as a string.
					if (col == -1 || Modifier.isStatic(f.getModifiers())) {
						continue;
					}
					if (f.getType() == int.class) {
						f.setInt(obj, cursor.getInt(col));
					} else if (f.getType() == long.class) {
						f.setLong(obj, cursor.getLong(col));
					} else {
						f.set(obj, cursor.getString(col));
					}
				}
				list.add(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return list;
	}

	public void close() {
		dbHelper.close();
	}
}
