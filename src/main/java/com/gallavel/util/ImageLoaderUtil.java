/*
 * Loads images into ImageViews through Universal Image Loader's singleton. Display options and a
 * first-display listener are built lazily on first use: an error placeholder for loading, empty
 * and failed states, memory and disk caching, and rounded corners. downloadImage picks the URL or
 * name path, and both load methods call init before displaying.
 */
package com.gallavel.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.gallavel.base.library.R;
import com.gallavel.lister.AnimateFirstDisplayListener;

public class ImageLoaderUtil {
	private static ImageLoader imageLoader;
	private static DisplayImageOptions options;
	private static ImageLoadingListener animateFirstListener;
	
	static {
		// The singleton must be configured with ImageLoader.init elsewhere before displayImage
		// succeeds.
		imageLoader = ImageLoader.getInstance();
	}

	private static void init() {
		// The null check makes setup run once; options and listener are created together, so both
		// are ready after the first call.
		if(options==null){
			// RoundedBitmapDisplayer(5) rounds corners with a 5-pixel radius.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_error) // 设置图片在下载期间显示的图片
					.showImageForEmptyUri(R.drawable.ic_error)// 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.ic_error) // 设置图片加载/解码过程中错误时候显示的图片
					.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
					.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
					.displayer(new RoundedBitmapDisplayer(5))
					.build();
			
			animateFirstListener=new AnimateFirstDisplayListener();
		
		}	
	}

	/**
	 * Non-empty URLs that StringUtil.isNetImage accepts load as-is. Anything else, including empty
	 * input, goes through the name path.
	 */
	public static void downloadImage(ImageView iv, String url) {
		// Non-empty URLs that StringUtil.isNetImage accepts load as-is; anything else, empty input
		// included, takes the name path.
		if (StringUtil.isNotEmpty(url) && StringUtil.isNetImage(url)) {
			downloadImageByUrl(iv, url);
		} else {
			downloadImageByName(iv, url);
		}
	}

	/**
	 * Prefixes the name with the url_download_img text before loading. Loader exceptions are printed, not rethrown.
	 */
	public static void downloadImageByName(ImageView iv, String url) {
		init();
		try {
			// The url_download_img string is prefixed, so "a.png" becomes that text plus "a.png";
			// a null name appends "null". Loader exceptions are printed, not rethrown.
			url = iv.getContext().getString(R.string.url_download_img) +url;
			imageLoader.displayImage(url, iv, options, animateFirstListener);// 开始加载图片，带监听

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void downloadImageByUrl(ImageView iv, String imgUrl) {
		init();
		try {
			imageLoader.displayImage(imgUrl, iv, options, animateFirstListener);// 开始加载图片，带监听
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
