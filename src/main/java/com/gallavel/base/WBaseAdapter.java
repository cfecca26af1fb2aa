/*
 * Base for list adapters, giving subclasses a long toast through mContext, which they must set
 * first, and a trim helper.
 */
package com.gallavel.base;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Toast;

public abstract class WBaseAdapter extends BaseAdapter {
	protected Context mContext;
	
	/**
	 * 长时间显示Toast提示(来自String)
	 */
	protected void ShowToast(String text) 
	{
		Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
	}  

	public String trim(String str) {
		return str.trim();
	}
	 
}
