/*
 * Shows a full-screen swipeable gallery of image URLs: showImagePrivew packs the start position
 * and URL array into the intent, and onCreate builds a pager whose pages are ImageViews created on
 * demand and filled by ImageLoaderUtil. A text label tracks the current page as a one-based count.
 */
package com.gallavel.plugins.imagePreiview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavel.base.library.R;
import com.gallavel.util.ImageLoaderUtil;

/**
 * 全屏图片预览，从指定位置开始左右翻看
 */
public class ImagePreviewActivity extends Activity {

	public static void showImagePrivew(Context context, int position, String[] urls) {
		Intent intent = new Intent(context, ImagePreviewActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("urls", urls);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_preview_activity);
		final String[] urls = getIntent().getStringArrayExtra("urls");
		final TextView index = (TextView) findViewById(R.id.tv_img_index);
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is a fresh ImageView added to the container and returned as its own
				// key, which isViewFromObject and destroyItem rely on.
				ImageView image = new ImageView(container.getContext());
				ImageLoaderUtil.downloadImage(image, urls[position]);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				index.setText((position + 1) + "/" + urls.length);
			}
		});
		int position = getIntent().getIntExtra("position", 0);
		// Set here as well because moving to the page already shown, such as 0, raises no page
		// change; for position 2 of 5 URLs the label reads 3/5.
		index.setText((position + 1) + "/" + urls.length);
		pager.setCurrentItem(position);
	}
}
