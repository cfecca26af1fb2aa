/*
 * Shared constants for the local SQLite database: its storage folder, file name, schema version
 * and the table names read by the DAOs and service layer.
 */
package com.gallavel.sqlite;

public interface Const {
	public static String DB_PATH = "script";// 要存放的地方
	public static String DB_NAME = "slpf.db";

	/**
	 * SqliteService runs its region queries against this table.
	 */
	public static String TABLENAME_REGION = "tbl_region";
	// 版本号
	public static int DB_VERSION = 2;

	/*******************************************************/
	public static String TABLE_ONE_LEVEL_CATALOG="tbl_one_level_catalog";
	public static String TABLE_SUB_CATALOG="tbl_sub_catalog";
	public static String TABLE_GOOD_TYPE_HOT="tbl_good_type_hot";
	public static String TABLE_TOPIC_TYPE="tbl_topic_type";
	public static String TABLE_BANNER="tbl_banner";
	
	public static String TABLE_USER="user";
	 
	
	
}
