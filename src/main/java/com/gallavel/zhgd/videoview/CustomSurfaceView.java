/*
 * A SurfaceView that adds only the constructor used when a view is inflated from layout XML.
 */
package com.gallavel.zhgd.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 视频播放窗口，视频平台把画面播放到这里
 */
public class CustomSurfaceView extends SurfaceView {

	public CustomSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
