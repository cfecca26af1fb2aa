/*
 * Converts server replies and arbitrary objects into typed beans by round-tripping them through
 * JSON with one shared Gson instance. It also offers toast helpers and paging and result-code
 * constants. An HTTP entity is read into AjaxJson by getResponseResult. getResponseData,
 * getResponsePageFromData and getResponseAttr then re-serialize its untyped data or attribute
 * entries and parse them into the wanted class.
 */
package com.gallavel.base;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gallavel.local.AjaxJson;
import com.gallavel.local.PageBean;
import com.gallavel.sqlite.Const;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public abstract class WBaseAction implements Const {
	protected static final String TAG = WBaseAction.class.getSimpleName();
	private static Gson gson =new Gson();
	
	public static Gson getGson()
	{
		return gson;
	}
	
	public static AjaxJson getResponse(Object obj)
	{
		String json=getGson().toJson(obj);
		// Serializing and then parsing turns any object with matching fields, such as a generic
		// map from an earlier parse, into an AjaxJson.
		AjaxJson response = getGson().fromJson(json, AjaxJson.class);
		return response;
	}
	
	public static AjaxJson getResponseResult(Object obj)
	{
		
		AjaxJson response =null;
		String json=null;
		try {
			// Casts obj to HttpEntity, so any other type throws ClassCastException; the body is
			// decoded as UTF-8.
			json = EntityUtils.toString((HttpEntity)obj, "UTF-8");
			System.out.println(json);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// If reading failed, json is still null and Gson returns null, so callers must check for a
		// null response.
		response = new Gson().fromJson(json, AjaxJson.class);
		return response;
	}
	
	public static <T> T getResponseData(AjaxJson j, Class<T> classz)
	{
		// getData() holds an untyped structure after parsing, so it is written back to JSON and
		// parsed as classz to get a typed object.
		String json=getGson().toJson(j.getData());
		T newObj = getGson().fromJson(json, classz);
		return newObj;		
	}
	
	public static  PageBean getResponsePageFromData(AjaxJson j)
	{	
		String json=getGson().toJson(j.getData());
		PageBean obj = getGson().fromJson(json, PageBean.class);
		return obj;	
	}
	
	public static <T> T strToJavaBean(String json, Class<T> classz)
	{
		T newObj =getGson().fromJson(json, classz);
		return newObj;
	}
	
	
	public static <T> T getResponseAttr(AjaxJson j,String key,Class<T> classz)
	{
		
		
		Map<String,Object> map= j.getAttributes();
		// A missing key gives null, which serializes to "null" and parses back to null.
		String o=getGson().toJson(map.get(key));
		T obj = getGson().fromJson(o, classz);
		return obj;	
	}	
	
	public static Object map2bean(Object map,Class classz)
	{
		
		String s=getGson().toJson(map);
		Object obj = getGson().fromJson(s, classz);
		return obj;		
	}
	
	public static void showToastNetError(Activity act)
	{
		Toast.makeText(act, "当前网络不可用，请检查你的网络设置", Toast.LENGTH_SHORT).show();
	}
	
	public static void showToastMsg(Activity act,String msg)
	{
		Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Per-instance page counter starting at 1; PAGE_INDEX_BEGIN is a constant, so declaring it
	 * further down does not matter.
	 */
	public int pageIndex= PAGE_INDEX_BEGIN;
	
	public static final int PAGE_INDEX_BEGIN = 1;
	
	public static final int ERROR = 0;
	
	public static final int SUCCEED = 1;
	
	public static final int NET_ERROR = -1;
	
	public static final int SERVICE_ERROR = -2;
	
	public static final int NETWORK_NOT_AVAILABLE = -3;
	
	public static final int INIT_ERROR = -4;
	
	public static final int PASSWORD_WRONG=-101;
	
	public static final int USERNAME_ISHAVING = -102;

	public static final int FAILED = -102;

	public static final int NOT_FOUND = -103;
	
	public static final int NO_LOGIN=-104;

	public static final int ISEXIST = -105;

	public static final int NOT_NEXT = -106;
	
	public static final int NO_BABY = -107;	
	
	public static final int pageSize = 15;
	
	public static final String LOAD="0";
	public static final String REFRESH="1";
	
	public static final String TOP = "0";
	public static final String UNTOP = "1";
	public static final String FAV = "0";
	public static final String UNFAV = "1";
	
	
	
}
