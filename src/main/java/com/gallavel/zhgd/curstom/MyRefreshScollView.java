/*
 * A plain ScrollView with only the constructor used when inflating from XML, so it can be built
 * from layouts but not with a context alone.
 */
package com.gallavel.zhgd.curstom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 视频列表外层的滚动容器
 */
public class MyRefreshScollView extends ScrollView {

	public MyRefreshScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
