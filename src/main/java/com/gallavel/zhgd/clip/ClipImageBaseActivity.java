/*
 * Base for screens that let the user take or pick a photo, crop it to a square and hand it to the
 * subclass for upload. PopupWindows starts the camera or the gallery with request codes 1 and 2.
 * onActivityResult turns the returned data into a bitmap, then clip writes a 300x300 JPEG to the
 * cache directory and stores its path in urlPath. Finally it calls upload, where subclasses read
 * the path through getUrlPath.
 */
package com.gallavel.zhgd.clip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.gallavel.zhgd.R;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选图基类：PopupWindows 弹出拍照、相册、取消；选中的图片裁剪成正方形，存到缓存目录，
 * 显示在 getDataImageView() 中（为 null 时不显示），路径由 getUrlPath() 取得，然后调用 upload()。
 */
public abstract class ClipImageBaseActivity extends ZhgdBaseActivity {
	private static final int TAKE_PICTURE = 1;// 拍照
	private static final int CHOOSE_PICTURE = 2;// 相册
	private static final int CLIP_SIZE = 300;// 裁剪后的边长
	private static final int MAX_SIDE = 1024;// 解码时的最大边长

	/**
	 * Null until the first successful crop; each later crop overwrites it with a new file's path.
	 */
	private String urlPath;

	/** 显示裁剪结果的控件，可为 null */
	public abstract ImageView getDataImageView();

	/** 裁剪完成后上传 */
	public abstract void upload();

	/** 裁剪后图片的本地路径 */
	public String getUrlPath() {
		return urlPath;
	}

	/**
	 * 拍照、相册、取消。可在非 UI 线程（如页面的 js 调用）中创建，显示总在 UI 线程。
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, final View parent) {
			super(mContext);
			View view = View.inflate(mContext, R.layout.photo_item_popupwindows, null);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new ColorDrawable(0x80000000));
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);

			view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
					dismiss();
				}
			});
			view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent, CHOOSE_PICTURE);
					dismiss();
				}
			});
			view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// showAtLocation must run on the UI thread, so posting it lets the constructor itself
			// be called from other threads.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and empty results return silently, with no toast.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap picture = null;
		if (requestCode == TAKE_PICTURE && data.getExtras() != null) {
			// 相机不带输出地址时返回缩略图
			picture = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == CHOOSE_PICTURE && data.getData() != null) {
			picture = decode(data.getData());
		}
		if (picture == null) {
			ShowToast("图片获取失败");
			return;
		}
		try {
			clip(picture);
		} catch (IOException e) {
			e.printStackTrace();
			ShowToast("图片保存失败");
			return;
		}
		upload();
	}

	// 按比例缩小解码，最大边不超过 MAX_SIDE
	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// The first decode filled only outWidth and outHeight. If it could not read the bounds
			// they stay -1, the loop ends at once and the sample size stays 1.
			options.inSampleSize = 1;
			// Doubles the sample size until the longer side fits; for example 4000x3000 gives
			// 4000/1, then 4000/2=2000, then 4000/4=1000, which fits, so it decodes at about
			// 1000x750.
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			// The stream is opened again because the bounds pass already consumed the first one.
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 取中间的正方形，缩放到 CLIP_SIZE，存为 jpg 并显示
	private void clip(Bitmap picture) throws IOException {
		// Example: 1000x750 gives size 750, an x offset of (1000-750)/2=125 and a y offset of 0,
		// which is the centred 750x750 square.
		int size = Math.min(picture.getWidth(), picture.getHeight());
		Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - size) / 2,
				(picture.getHeight() - size) / 2, size, size);
		Bitmap clipped = Bitmap.createScaledBitmap(square, CLIP_SIZE, CLIP_SIZE, true);
		// The timestamp gives each crop its own file, and earlier files stay in the cache
		// directory.
		File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		urlPath = file.getAbsolutePath();
		// A null view only skips the display; the file and path are still set, so upload still
		// runs.
		if (getDataImageView() != null) {
			getDataImageView().setImageBitmap(clipped);
		}
	}
}
