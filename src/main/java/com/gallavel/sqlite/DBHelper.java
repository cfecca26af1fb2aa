/*
 * Manages an app SQLite database. It builds and upgrades the schema from SQL scripts in the
 * assets, and it maps between plain objects and table rows by reflection. Writes turn an object's
 * public instance fields into ContentValues through toContentValues, which leaves out null, empty,
 * zero and non-positive values. Updates and deletes match rows on the object's "id" field or on an
 * addid column. Reads run a query and build one instance of the given class for each row, filling
 * every public field whose SysUtil.cvtName form names a column. Condition-object queries get their
 * WHERE text from getConition and their values from getArgs, which must skip fields in the same
 * way.
 */
package com.gallavel.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.gallavel.util.SysUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Schema version used by the two-argument constructor. Raising it makes SQLiteOpenHelper call
	 * onUpgrade on existing databases, which then needs one update script for each version step.
	 */
	private static final int VERSION = 1;

	/**
	 * Shared by all instances. onUpgrade sets it to the version the upgrade started from; if no
	 * upgrade has run in this process it stays 1.
	 */
	public static int oldVersion = 1;
	/**
	 * Kept so executeSchema can open scripts from this context's assets.
	 */
	private Context mContext;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param name
	 * @param factory
	 * @param version
	 */
	public DBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {

		// Nothing is opened yet. onCreate or onUpgrade run on the first getWritableDatabase or
		// getReadableDatabase call.
		super(context, name, factory, version);
		mContext = context;
	}
	
	/**
	 * 构造方法
	 * @param context
	 * @param name
	 * @param version
	 */
	public DBHelper(Context context, String name, int version) {
		// A null factory makes SQLiteDatabase use its default cursor.
		this(context, name, null, version);
	}

	/**
	 * 构造方法
	 * @param context
	 * @param name
	 */
	public DBHelper(Context context, String name) {
		// Passes VERSION, so every database opened through this constructor is at version 1.
		this(context, name, VERSION);
	}
	
	/**
	 * 执行SQL语句
	 */
	public boolean excuteSQL(String sql){
		
		// Can trigger onCreate or onUpgrade first if the database is new or older than the
		// helper's version.
		SQLiteDatabase db = getWritableDatabase();
		
		// execSQL runs a single statement and throws SQLException on failure, so this method
		// returns true or throws; it never returns false.
		db.execSQL(sql);
		
		return true;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Tables are created before the init script runs, so its rows have somewhere to go.
		// SQLiteOpenHelper runs onCreate inside a transaction, so a failed script leaves the
		// database without a version, and the next open tries creation again.
		executeSchema(db, "01.table.sql");

		// 初始化数据
		executeSchema(db, "02.init.sql");
	}
	
	/**
	 * 去掉空白后，取括号前部分中的汉字，逐个放入数组
	 */
	public String[] getSplit(String s){
		// Removes spaces, tabs and the ideographic space U+3000 first, then drops everything from
		// the first "(" on.
		String temp = s;			
		temp = temp.replace(" ", "");
		temp = temp.replace("\t", "");
		temp = temp.replace("\u3000", "");
		if(temp.contains("(")){
			temp = temp.split("\\(")[0];
		}
		// Each find matches one character in the CJK range U+4E00 to U+9FA5.
		String regEx = "[\\u4e00-\\u9fa5]";      
		Pattern p = Pattern.compile(regEx);
				
		Matcher m = p.matcher(temp);
				
		// regionEnd is the length of the stripped text, so the array has one slot per character,
		// not per match, and slots after the last match stay null. Example: "北京 (Beijing)" becomes
		// "北京" and gives {"北","京"}, while "A北京" gives {"北","京",null}.
		String[] getStr = new String[m.regionEnd()];
		int k = 0;
		while(m.find()) {  
		    // The pattern has no groups, so groupCount is 0 and only group(0), the whole match, is
		    // stored.
		    for(int i=0; i<=m.groupCount(); i++) { 
		       getStr[k] = m.group(i); 
		    } 		    
		    k += 1;
		}
		return getStr;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// SQLiteOpenHelper calls onUpgrade only when the stored version is lower; a downgrade goes
		// to onDowngrade instead.
		if (newVersion > oldVersion) {
			
			DBHelper.oldVersion = oldVersion;
			
			// Runs one script per version step, in order. Example: upgrading from 1 to 3 runs
			// updates/update1_2.sql and then updates/update2_3.sql.
			int changeCnt = newVersion - oldVersion;
			
			for (int i = 0; i < changeCnt; i++) {
				
				String schemaName = "updates/update"
						+ (oldVersion + i) + "_"
						+ (oldVersion + i + 1) + ".sql";
				
				executeSchema(db, schemaName);
			}
		}
	}
	
	/**
	 * 执行数据库脚本，用于创建或更新表。
	 * 
	 * @param db
	 * @param schemaName
	 */
	private void executeSchema(SQLiteDatabase db, String schemaName) {
		// Script lines are joined with no separator, so each line must end at a token boundary. A
		// statement runs only once a line ends with ";", and text after the last ";" never runs.
		// Every ";" is removed before execution, so values in scripts cannot contain one. An
		// IOException, such as a missing asset, is thrown on as an SQLException, so the create or
		// upgrade fails and the database keeps its old version.
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(
					new InputStreamReader(mContext.getAssets()
							.open("script/" + schemaName)));
			String line = null;
			String buffer = "";
			while ((line = reader.readLine()) != null) {
				buffer += line;
				if (line.trim().endsWith(";")) {
					db.execSQL(buffer.replace(";", ""));
					buffer = "";
				}
			}
		} catch (IOException e) {
			Log.e("db-error", e.toString());
			throw new SQLException("script/" + schemaName, e);
		} finally {
			// Closing in finally releases the asset stream on success and on failure. A close
			// error is only logged, so it cannot replace the SQLException already thrown.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("db-error", e.toString());
				}
			}
		}
	}
	
	/**
	 * 指定表名,清空表内容<br>
	 * @return
	 */
	public boolean deleteTableByDBName(String TableName) {
		SQLiteDatabase dbDatabase=this.getWritableDatabase();
		// A null where clause deletes every row, and the return value is the number of rows
		// removed.
		final int n = dbDatabase.delete(TableName, null, null);

		// An already-empty table gives false, so false does not mean the delete failed.
		if (n > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * 判断某个表是否存在
	 * @param tableName
	 * @return 存在则true，否则false
	 */
	public boolean isExist(String tableName){
		SQLiteDatabase sd = this.getReadableDatabase();
		Cursor cur = null;
		try {
			// check if table exists
			 cur = sd.query("sqlite_master", null,
					"type='table' and name=?", new String[]{String.valueOf(tableName)}, null, null, null);

			if (cur.getCount() > 0) {
				return true;
			} else {
				return false;
			}
		} finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}
		}
	}

	/**
	 * 将数据插入到 SQLite 中
	 */
	public long insertObject(String table,Object params) {
		
		// Returns 0 for null input or for any caught exception. SQLiteDatabase.insert itself
		// returns the new row id, or -1 when the insert fails.
		long rsVal = 0;
		
		if (params == null || table==null) {
			return rsVal;
		}
	
		SQLiteDatabase sd=this.getWritableDatabase();
		
		try{				
			// Only fields that pass toContentValues' filters are inserted, so null, empty and zero
			// values fall back to the column defaults.
			ContentValues cv = toContentValues(params);
			System.out.println("SqlManager contentvalues: "+cv);
			rsVal = sd.insert(table, null, cv);
		}catch(Exception e){
			e.printStackTrace();
		}
	
		return rsVal;
	}
	
	/**
	 * 根据条件修改数据
	 */
	public int updateObject(String table,Object params){
		int cnt = 0;
		
		if (params == null || table == null ){
			return cnt;
		}
		
		SQLiteDatabase sd = this.getWritableDatabase();
			
		try{
			
			ContentValues cv = toContentValues(params);

			// Matches on the object's public "id" field, read as a string by getIdValue; for
			// example, id 7 binds "7" to id=?. Zero and empty fields are left out of cv, so an
			// update cannot set a column to 0, "" or null.
			cnt = sd.update(table, cv, "id=?", getIdValue(params));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return cnt;
	}
	// 删除
	public int deleteObject(String table, Object params){
		int cnt = 0;
		
		if (params == null || table == null ){
			return cnt;
		}
		
		SQLiteDatabase sd = this.getWritableDatabase();
			
		try{
		
			// Uses the same id match as updateObject. Returns the number of deleted rows, or 0
			// when no row matched or an exception was caught.
			cnt = sd.delete(table, "id=?", getIdValue(params));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return cnt;
		
	}
	// 根据标识 删除
	public int deleteContact(String table, Object params){
		int cnt=0;
		if (params == null || table == null ){
			return cnt;
		}
		
		SQLiteDatabase sd = this.getWritableDatabase();
		try{
			// params must be a String holding the addid value. Any other type fails the cast,
			// which is caught, and 0 is returned.
			cnt = sd.delete(table, "addid=?", new String[]{(String) params});
		}catch(Exception e){
			e.printStackTrace();
		}
		return cnt;
	}
	
	public int updateContacts(String table,Object params, String addid){
		int cnt = 0;
		
		if (params == null || table == null ){
			return cnt;
		}
		
		SQLiteDatabase sd = this.getWritableDatabase();
			
		try{
			
			ContentValues cv = toContentValues(params);

			// Rows are matched on the addid column using the separate addid argument, not a field
			// of params.
			cnt = sd.update(table, cv, "addid=?", new String[]{addid});
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return cnt;
	}
	//清空数据表
	public int deleteAllData(String table){
		
		int cnt=0;
		if (table == null ){
			return cnt;
		}
		
		SQLiteDatabase sd =this.getWritableDatabase();
		try{
		// Unlike deleteTableByDBName, this returns the row count. It is 0 for a null table, an
		// empty table or a caught exception.
		cnt = sd.delete(table, null, null);
		}catch(Exception e){
			e.printStackTrace();
		}
		return cnt;
	}

	/**
	 * 查询操作
	 */
	public List getObjects(String table,Object cdt,Class cls) {
		
		// cls needs a public no-argument constructor because each row is built with newInstance,
		// and only its public fields are filled.
		if (table == null || cls == null){
			return null;
		}
		
		SQLiteDatabase sd=this.getReadableDatabase();
		
		List rsList = new ArrayList();
		
		Cursor cursor = null;

		try{

			// getConition and getArgs skip the same fields, so each "=?" pairs with one value.
			// Example: a cdt with name "a", age 0 and city "b" gives the cvtName forms of name and
			// city joined as "…=? and …=?", with args {"a","b"}. A null cdt gives a null
			// condition, so no WHERE clause is applied.
			String conVal = getConition(cdt);
			
			String[] whr = getArgs(cdt);

			cursor = sd.query(table, null, conVal, whr, null, null, null);
			System.out.println(cursor.getCount()+"---"+conVal+"     "+whr);
			Field[] fd = cls.getFields();
			while (cursor.moveToNext()) {
				
				Object tmpObj = cls.newInstance();
				for(Field f : fd){						
					if(Modifier.isStatic(f.getModifiers())){
						continue;
					}

					// Columns are found by the cvtName form of each field name, the same mapping
					// toContentValues uses for writes. A field with no matching column keeps its
					// default value.
					int col = cursor.getColumnIndex(SysUtil.cvtName(f.getName()));
					if(col!=-1){
						
						// Class.toString() gives, for example, "class java.lang.String", "int" or
						// "class [B" for byte[], so types are matched by suffix. Booleans are read
						// as non-zero integers. Any other type gets null, and setting null on a
						// primitive field throws, which ends in a null result.
						String tps = f.getType()+"";
						
						Object cols = null;
						
						if(tps.endsWith("String")){
							cols = cursor.getString(col);
						}else if(tps.endsWith("float") || tps.endsWith("Float")){
							cols = cursor.getFloat(col);
						}else if(tps.endsWith("int") || tps.endsWith("Integer")){
							cols = cursor.getInt(col);
						}else if(tps.endsWith("double") || tps.endsWith("Double")){
							cols = cursor.getDouble(col);
						}else if(tps.endsWith("long") || tps.endsWith("Long")){
							cols = cursor.getLong(col);
						}else if(tps.endsWith("short") || tps.endsWith("Short")){
							cols = cursor.getShort(col);
						}else if(tps.endsWith("boolean") || tps.endsWith("Boolean")){
							cols = cursor.getInt(col) != 0;
						}else if(tps.endsWith("[B") || tps.endsWith("Byte[]")){
							cols = cursor.getBlob(col);
						}
						
						f.set(tmpObj, cols);
					}					
				}
				rsList.add(tmpObj);				
				}
		}catch(Exception e){
			e.printStackTrace();
			// Any failure, even on one row, throws away the rows read so far and returns null, so
			// callers must check for null as well as for an empty list.
			rsList = null;
		}finally{
			if ( cursor != null ){
				cursor.close();
			}
		}
		
		return rsList;
	}
	
	/**
	 * 查询操作
	 */
	public List getObjects(String table,String seleCol,String[] args,Class cls) {
		
		if (table == null || cls == null){
			return null;
		}
		
		SQLiteDatabase sd=this.getReadableDatabase();
		
		List rsList = new ArrayList();
		
		Cursor cursor = null;

		try{
						
			// The caller supplies the selection text and its arguments; a null selection returns
			// every row. Rows map onto fields as in the first getObjects.
			cursor = sd.query(table, null, seleCol, args, null, null, null);
			System.out.println("SqlManager 查询："+cursor.getCount()+"---"+seleCol+"     "+args);
			Field[] fd = cls.getFields();
			while (cursor.moveToNext()) {
				
				Object tmpObj = cls.newInstance();
				for(Field f : fd){						
					if(Modifier.isStatic(f.getModifiers())){
						continue;
					}

					int col = cursor.getColumnIndex(SysUtil.cvtName(f.getName()));
					if(col!=-1){
						
						String tps = f.getType()+"";
						
						Object cols = null;
						
						if(tps.endsWith("String")){
							cols = cursor.getString(col);
						}else if(tps.endsWith("float") || tps.endsWith("Float")){
							cols = cursor.getFloat(col);
						}else if(tps.endsWith("int") || tps.endsWith("Integer")){
							cols = cursor.getInt(col);
						}else if(tps.endsWith("double") || tps.endsWith("Double")){
							cols = cursor.getDouble(col);
						}else if(tps.endsWith("long") || tps.endsWith("Long")){
							cols = cursor.getLong(col);
						}else if(tps.endsWith("short") || tps.endsWith("Short")){
							cols = cursor.getShort(col);
						}else if(tps.endsWith("boolean") || tps.endsWith("Boolean")){
							cols = cursor.getInt(col) != 0;
						}else if(tps.endsWith("[B") || tps.endsWith("Byte[]")){
							cols = cursor.getBlob(col);
						}
						
						f.set(tmpObj, cols);
					}					
				}
				rsList.add(tmpObj);				
				}
		}catch(Exception e){
			e.printStackTrace();
			rsList = null;
		}finally{
			if ( cursor != null ){
				cursor.close();
			}
		}
		
		return rsList;
	}
	//分组、排序查询
	public List getObjects(boolean distinct, String table, String seleCol, String[] args, String groupby, String orderBy, Class cls){
		if(table == null || cls == null){
			return null;			
		}
		SQLiteDatabase sd = this.getReadableDatabase();
		
		List rsList = new ArrayList();
		Cursor cursor = null;
		try{
			//distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit
			cursor = sd.query(distinct, table, null, seleCol, args, groupby, null, orderBy, null);
			System.out.println("SqlManager 查询："+cursor.getCount()+"---"+seleCol+"     "+args);
			Field[] fd = cls.getFields();
			while(cursor.moveToNext()){
				Object tmpObj = cls.newInstance();
				for(Field f : fd){
					if(Modifier.isStatic(f.getModifiers())){
						continue;
					}
					int col = cursor.getColumnIndex(SysUtil.cvtName(f.getName()));
					if(col != -1){
						String tps = f.getType()+ "";
						Object cols = null;
						
						if(tps.endsWith("String")){
							cols = cursor.getString(col);
						}else if(tps.endsWith("float") || tps.endsWith("Float")){
							cols = cursor.getFloat(col);
						}else if(tps.endsWith("int") || tps.endsWith("Integer")){
							cols = cursor.getInt(col);
						}else if(tps.endsWith("double") || tps.endsWith("Double")){
							cols = cursor.getDouble(col);
						}else if(tps.endsWith("long") || tps.endsWith("Long")){
							cols = cursor.getLong(col);
						}else if(tps.endsWith("short") || tps.endsWith("Short")){
							cols = cursor.getShort(col);
						}else if(tps.endsWith("boolean") || tps.endsWith("Boolean")){
							cols = cursor.getInt(col) != 0;
						}else if(tps.endsWith("[B") || tps.endsWith("Byte[]")){
							cols = cursor.getBlob(col);
						}
						f.set(tmpObj, cols);
					}
				}
				rsList.add(tmpObj);
			}
		}catch (Exception e) {
			e.printStackTrace();
			rsList = null;
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return rsList;
	}
	//字段查询
	public List getObjectsAttr(boolean distinct, String table,String seleCol,String[] args,String groupby,String orderBy,Class cls, String[] str){
		if(table == null || cls == null){
			return null;
		}
		
		SQLiteDatabase sd = this.getReadableDatabase();

		List rsList = new ArrayList();
		Cursor cursor = null;
		try{
			//distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit
			cursor  = sd.query(distinct,table, str, seleCol, args, groupby,
					null, orderBy, null);
			System.out.println("SqlManager 查询："+cursor.getCount()+"---"+seleCol+"     "+args);
			Field[] fd = cls.getFields();
			while(cursor.moveToNext()){
				Object tmpObj = cls.newInstance();
				for(Field f : fd){
					if(Modifier.isStatic(f.getModifiers())){
						continue;
					}
				int col = cursor.getColumnIndex(SysUtil.cvtName(f.getName()));
				if(col !=-1){
					String tps = f.getType()+"";
					Object cols = null;
					if(tps.endsWith("String")){
						cols = cursor.getString(col);
					}else if(tps.endsWith("float") || tps.endsWith("Float")){
						cols = cursor.getFloat(col);
					}else if(tps.endsWith("int") || tps.endsWith("Integer")){
						cols = cursor.getInt(col);
					}else if(tps.endsWith("double") || tps.endsWith("Double")){
						cols = cursor.getDouble(col);
					}else if(tps.endsWith("long") || tps.endsWith("Long")){
						cols = cursor.getLong(col);
					}else if(tps.endsWith("short") || tps.endsWith("Short")){
						cols = cursor.getShort(col);
					}else if(tps.endsWith("boolean") || tps.endsWith("Boolean")){
						cols = cursor.getInt(col) != 0;
					}else if(tps.endsWith("[B") || tps.endsWith("Byte[]")){
						cols = cursor.getBlob(col);
					}
					f.set(tmpObj, cols);
					}
				}
				rsList.add(tmpObj);
			}
		}catch (Exception e) {
			e.printStackTrace();
			rsList = null;
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return rsList;
	}

	public Object getObject(String table, String cdt, String[] args, Class cls) {

		if (table == null || cls == null) {
			return null;
		}
		
		SQLiteDatabase sd=this.getReadableDatabase();
		
		Object val = null;
		
		Cursor cursor = null;

		try {
			cursor = sd.query(table, null, cdt, args, null, null, null);
			System.out.println("SqlManager 查询："+cursor.getCount()+"---"+cdt+"     "+args);
			Field[] fd = cls.getFields();
			// Each row replaces val, so when several rows match, the last one read is returned;
			// when none match, the result is null.
			while (cursor.moveToNext()) {
				val = cls.newInstance();
				for(Field f : fd){						
					if(Modifier.isStatic(f.getModifiers())){
						continue;
					}

					int col = cursor.getColumnIndex(SysUtil.cvtName(f.getName()));
					
					if(col!=-1){
						
						String tps = f.getType()+"";
						
						Object cols = null;
						
						if(tps.endsWith("String")){
							cols = cursor.getString(col);
						}else if(tps.endsWith("float") || tps.endsWith("Float")){
							cols = cursor.getFloat(col);
						}else if(tps.endsWith("int") || tps.endsWith("Integer")){
							cols = cursor.getInt(col);
						}else if(tps.endsWith("double") || tps.endsWith("Double")){
							cols = cursor.getDouble(col);
						}else if(tps.endsWith("long") || tps.endsWith("Long")){
							cols = cursor.getLong(col);
						}else if(tps.endsWith("short") || tps.endsWith("Short")){
							cols = cursor.getShort(col);
						}else if(tps.endsWith("boolean") || tps.endsWith("Boolean")){
							cols = cursor.getInt(col) != 0;
						}else if(tps.endsWith("[B") || tps.endsWith("Byte[]")){
							cols = cursor.getBlob(col);
						}
						
						f.set(val, cols);
					}					
				}				
				}
		}catch(Exception e){
			e.printStackTrace();
			val = null;
		}finally{
			if ( cursor != null ){
				cursor.close();
			}
		}
		
		return val;
	}
	
	/**
	 * 获取表字段
	 * @param cls
	 * @return
	 */
	private List<String> getColumn(Class cls){
		
		if (cls == null){
			return null;
		}
		
		Field[] fd = cls.getFields();
		
		List<String> flist = new ArrayList<String>();
		
		for (Field f : fd) {
		
			// Static fields are listed too, so entry i lines up with index i of getFields.
			// getConition relies on this when it reads fl.get(i) for field i.
			flist.add(SysUtil.cvtName(f.getName()));
		}
		
		return flist;
	}
	
	/**
	 * 获取 args值
	 * @param cdt
	 * @return
	 */
	
	private String[] getArgs(Object cdt) {
		
		if (cdt == null) {
			return null;
		}
		
		Class cls = cdt.getClass();

		List<String> fl = getColumn(cls);
		
		if (fl == null){
			return null;
		}
		
		List args = new ArrayList();

		try{			
			Field[] fd = cls.getFields();
			for ( int i = 0; i < fd.length; i++ ){
				
				Field ch = fd[i];
					
				if(Modifier.isStatic(ch.getModifiers())){
					continue;
				}
				
				// Uses the same skip rules as getConition, and they must stay identical, because
				// the condition text and this array pair up by position.
				Object obj = ch.get(cdt);
					
				if(obj==null){
					continue;
				}

					if(SysUtil.isNumber(obj)){
						// Numbers are compared as doubles, so 0, 0.0 and negative values count as
						// "no condition" and are dropped.
						double val = Double.valueOf(obj+"");
						
						if( val <= 0 ){
							continue;
						}
					}
					
					args.add(obj+"");
			}
			
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
		// An object with no usable fields gives an empty array.
		return (String[]) args.toArray(new String[args.size()]);
	}
	
	private String[] getIdValue(Object cdt) {
		
		if (cdt == null) {
			return null;
		}
		
		Class cls = cdt.getClass();

		try{			
			Field[] fd = cls.getFields();
			for ( Field ch : fd){
				if(Modifier.isStatic(ch.getModifiers())){
					continue;
				}
				// Only a public instance field named exactly "id" counts. Its value is turned into
				// a string, so a null id becomes "null". With no such field the method returns
				// null.
				if("id".equals(ch.getName())){
					String[] strs={ch.get(cdt)+""};
					return strs;
				}
			}
			
		}catch(Exception e){
			return null;
		}
		return null;
	}
	
	/**
	 * 获取 查询条件
	 * @param cdt
	 * @return
	 */
	private String getConition(Object cdt) {
		
		if (cdt == null) {
			return null;
		}
		
		Class cls = cdt.getClass();

		List<String> fl = getColumn(cls);
		
		if (fl == null){
			return null;
		}
		
		String args = "";
	
		try{
			
			Field[] fd = cls.getFields();
			
			for ( int i = 0; i < fd.length; i++ ){
				
				Field ch = fd[i];
					
				if(Modifier.isStatic(ch.getModifiers())){
					continue;
				}
				
				Object obj = ch.get(cdt);
					
				if(obj==null){
					continue;
				}

				if(SysUtil.isNumber(obj)){

					double val = Double.valueOf(obj+"");					

					if( val <= 0 ){
						continue;
					}
				}	
				// The first condition has no prefix and later ones are joined with " and ", so a
				// row must match all of them.
				if ( args.equals("")){
					args += fl.get(i)+"=?";
				}
				else{
					args += " and "+ fl.get(i)+"=?";
				}
			}
			
		}
		catch(Exception e){
			args = null;
		}
		
		return args;
	}

	/**
	 * 将Object 转换为 contentvalues
	 * @param cdt
	 * @return
	 */
	public ContentValues toContentValues(Object cdt) {
		if (cdt == null) {
			return null;
		}
		Class cls = cdt.getClass();
		ContentValues cv = new ContentValues();
		try {
			Field[] fd = cls.getFields();
			for (Field ch : fd) {

				if (Modifier.isStatic(ch.getModifiers())) {
					continue;
				}

				Object obj = ch.get(cdt);

				if (obj == null) {
					continue;
				}

				// Values are dropped by their string form, so a String field holding "0" or "0.0"
				// is left out too, not just numbers.
				if ("".equals(obj + "")) {
					continue;
				}
				if (("0").equals(obj + "")) {
					continue;
				}
				if (("0.0").equals(obj + "")) {
					continue;
				}

				// Numbers must also be positive, so negative values are dropped. Types other than
				// String and the five numeric kinds, such as boolean or byte[], are never written,
				// even though the readers fill them.
				String tps = ch.getType() + "";

				if (tps.endsWith("String")) {
					cv.put(SysUtil.cvtName(ch.getName()), obj + "");
				} else if (tps.endsWith("float") || tps.endsWith("Float")) {
					if ((Float) obj > 0) {
						cv.put(SysUtil.cvtName(ch.getName()), (Float) obj);
					}
				} else if (tps.endsWith("int") || tps.endsWith("Integer")) {
					if ((Integer) obj > 0) {
						cv.put(SysUtil.cvtName(ch.getName()), (Integer) obj);
					}
				} else if (tps.endsWith("double") || tps.endsWith("Double")) {
					if ((Double) obj > 0) {
						cv.put(SysUtil.cvtName(ch.getName()), (Double) obj);
					}
				} else if (tps.endsWith("long") || tps.endsWith("Long")) {
					if ((Long) obj > 0) {
						cv.put(SysUtil.cvtName(ch.getName()), (Long) obj);
					}
				} else if (tps.endsWith("short") || tps.endsWith("Short")) {
					if ((Short) obj > 0) {
						cv.put(SysUtil.cvtName(ch.getName()), (Short) obj);
					}
				}
			}
		} catch (Exception e) {
			// Any reflection failure returns null rather than a partial set of values.
			cv = null;
		}
		return cv;
	}
	
	/**
	 * 指定表名  删除表 
	 */
	public void dropTable(String tableName) {
		SQLiteDatabase dbDatabase=this.getWritableDatabase();
		try{
			// The table name goes into the SQL text unchanged. "if exists" turns a missing table
			// into a no-op instead of an error.
			dbDatabase.execSQL("drop table if exists " + tableName);						
		}catch(SQLException ex)
	    {
	      System.out.println("删除表出错了！！！！！！！！！！！！！"); 
	      ex.printStackTrace();

	    }
	}
}
