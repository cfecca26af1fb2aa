/*
 * Initializes process-wide services when the app starts: the image loader with default settings,
 * then the local database service, then the network detector, all against the application context.
 */
package com.gallavel.base;

import android.app.Application;

import com.gallavel.local.Detector;
import com.gallavel.sqlite.service.SqliteService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用基类：启动时初始化图片加载器、本地数据库和网络检测
 */
public class WBaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		SqliteService.init(this);
		Detector.init(this);
	}
}
