/*
 * Manages local resource files under the app's data directory. Images and fonts are cached in a
 * static map, image files are downloaded from a server by form POST, and image files can be
 * deleted. Building an image path with getImgPath creates missing parent folders as a side effect.
 * Downloads and deletes first confirm with isInImgDir that the name resolves inside the images
 * folder, and init creates the base and images folders.
 */
package com.gallavel.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 资源管理器，常用的资源统一由该对象管理
 * 
 */
public class Config {

	/**
	 * Ends with a slash so folder names append directly; an image name resolves to the data
	 * directory, then /data/com.gallavel/images/, then the name.
	 */
	private static final String RESOURCE_PATH = Environment
	
			.getDataDirectory() + "/data/com.gallavel/";
	private static final String RESOURCE_IMAGES = "images/";
	private static final String RESOURCE_FONTS = "fonts/";
	
	// 本地缓存
	private static HashMap<Object, Object> RESOURCE_CACHE = new HashMap<Object, Object>();
	/**
	 * Read once at class load from the zhgd.resource system property, falling back to the fixed
	 * default; getDownloadURL appends the download action to it.
	 */
	private static String SERVER_URL = System.getProperty("zhgd.resource", "http://192.168.1.120:8080/cjoy/");

	private Config() {
	}

	public static void init() {
		createIfNo(RESOURCE_PATH);
		createIfNo(RESOURCE_PATH + RESOURCE_IMAGES);
	}

	/**
	 * 从本地读取图片
	 * 
	 * @param path
	 *            图片在本地的路径
	 * @return 读取到的图片，失败返回null
	 */
	public static Bitmap getLoacalBitmap(String path) {
		FileInputStream fis = null;
		Bitmap bitmap = null;
		try {
			// A cached entry returns at once, skipping file access and decoding.
			bitmap = (Bitmap) RESOURCE_CACHE.get(path);
			if (bitmap != null) {
				return bitmap;
			}
			fis = new FileInputStream(getImgPath(path));
			bitmap = BitmapFactory.decodeStream(fis);

			// decodeStream returns null for undecodable data; a null stored here counts as a miss,
			// so the next call reads the file again.
			RESOURCE_CACHE.put(path, bitmap);
		} catch (Exception e) {
			// Any failure, a missing file included, yields null; the finally block still closes
			// the stream.
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e2) {
				}
			}
		}
		return bitmap;
	}

	public static boolean getFilefromServer(String name) {
		boolean success = false;
		// Names that resolve outside the images folder, such as "../x", are refused before any
		// request is made.
		if (!isInImgDir(name)) {
			return success;
		}
		LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		HttpEntity entity = baseHttpPost(Config.getDownloadURL(),
				params);
		if (entity == null) {
			return success;
		}
		System.out.println("HttpEntity entity:"+entity+" "+entity.getContentLength());
			try {
				// Bodies under 100 bytes count as failure and are not written; an unknown length,
				// reported as -1, fails too.
				if (entity.getContentLength() >= 100) {
					
					System.out.println("getImgPath(name):"+Config.getImgPath(name));
					
					File file =new File(Config.getImgPath(name));
					System.out.println("File file:"+file.getName());
					if(!file.exists()){
						file.createNewFile();
					}
					FileOutputStream output = new FileOutputStream(file);
					try {
						// The whole body is buffered in memory before writing; success is set only
						// after the write and close complete.
						output.write(EntityUtils.toByteArray(entity));
						output.flush();
					} finally {
						output.close();
					}
					success = true;
					
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			
		}
		return success;
	}

	/**
	 * 发送http请求，并得到HttpEntity
	 * 
	 * @param URLString 请求地址
	 * @return 请求结果的HttpEntity
	 */
	private static HttpEntity baseHttpPost(String URLString,
			LinkedList<BasicNameValuePair> params) {

		HttpEntity entity = null;
		if (URLString != null) {
			try {
				// A new client is made per call and the parameters are form-encoded as UTF-8. Any
				// exception is printed and null returned, and a non-success status still returns
				// its entity, leaving callers to judge the content.
				HttpPost postMethod = new HttpPost(URLString);
				System.out.println("DATA："
						+ JSON.toJSON(params)
						+ "  TO："
						+ URLString);
				UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(
						params, "utf-8");
				postMethod.setEntity(postEntity);
				HttpClient httpclient = new DefaultHttpClient();
				System.out.println("SysUtil httpclient: "+httpclient);

				HttpResponse httpResponse = httpclient.execute(postMethod);
				entity = httpResponse.getEntity();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entity;
	}

	/***
	 * 从服务器端下载图片
	 * 
	 * @param fileName
	 * @return 下载结果
	 */
	public static boolean getFileFromServer(String fileName) {
		// Works like getFilefromServer, but builds the file from the images folder and name
		// without creating nested parent folders, and catches only I/O exceptions.
		boolean flag = false;
		if (!isInImgDir(fileName)) {
			return flag;
		}
		LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("name", fileName));
		HttpEntity entity = baseHttpPost(Config.getDownloadURL(),
				params);
		if (entity == null) {
			return flag;
		}

		try {
			if (entity.getContentLength() >= 100) {
				// 将得到的流保存为getImgPath()路径下的文件
				File imgDir = new File(getImgPath());
				File file = new File(imgDir, fileName);
				// 要完成的流的输出
				FileOutputStream fileOutputStream = new FileOutputStream(
						file);
				try {
					fileOutputStream
							.write(EntityUtils.toByteArray(entity));
					fileOutputStream.flush();
				} finally {
					fileOutputStream.close();
				}
				flag = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return flag;
	}

	/***
	 * 得到服务端服务请求路径
	 * */
	public static String getDownloadURL() {
		return SERVER_URL + "file/FileCenter!download.zk";
	}

	/**
	 * 根据路径读取图片
	 * 
	 * @param path
	 * @return
	 */
	public static Drawable getLocalDrawable(String path) {

		BitmapDrawable drawable = null;
		try {

			// Any exception leaves drawable null, so callers get null on failure.
			Bitmap bitmap = getLoacalBitmap(path);
			drawable = new BitmapDrawable(bitmap);
		} catch (Exception e) {
		}

		return drawable;
	}

	/**
	 * 根据路径得到文件路径
	 * 
	 * @param path
	 * @return
	 */
	public static String getFilePath(String path) {
		// Through getImgPath, this also creates the file's parent folders.
		return getImgPath(path);
	}

	/**
	 * 根据路径读取字体
	 * 
	 * @param assM
	 * @param path
	 * @return
	 */
	public static Typeface getLocalTypeface(AssetManager assM, String path) {

		Typeface typeface = null;
		// Null inputs return null before touching the cache; typefaces are cached by asset path,
		// so each font loads once per process.
		if (assM == null || path == null)
			return null;
		typeface = (Typeface) RESOURCE_CACHE.get(path);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(assM, path);
			RESOURCE_CACHE.put(path, typeface);
		}
		return typeface;
	}

	/**
	 * When mkdirs fails, it recurses on the parent, cut at the last slash or backslash, and never
	 * retries the original path; for "/a/b/c" it tries "/a/b", then "/a".
	 */
	private static void createIfNo(String path) {
		try {
			File file = new File(path);
			if (!file.exists() && !file.mkdirs()) {
				int lastIndex = path.lastIndexOf("/");
				if (lastIndex == -1) {
					lastIndex = path.lastIndexOf("\\");
				}
				if (lastIndex != -1) {
					createIfNo(path.substring(0, lastIndex));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Html.ImageGetter getImageGetter() {
		Html.ImageGetter imgGetter = new Html.ImageGetter() {

			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				drawable = Config.getLocalDrawable(source);
				// Bounds set to the intrinsic size make Html lay the image out at its natural
				// pixel size.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}
		};
		return imgGetter;
	}

	private static String getImgPath(String path) {
		// For "icons/x.png" this returns the images folder plus "icons/x.png" and creates the
		// images/icons folder; RESOURCE_PATH holds slashes, so lastIndexOf always finds one.
		String fullPath = RESOURCE_PATH + RESOURCE_IMAGES + path;
		createIfNo(fullPath.substring(0, fullPath.lastIndexOf("/")));
		return fullPath;
	}

	private static String getImgPath() {
		return RESOURCE_PATH + RESOURCE_IMAGES;
	}

	private static boolean isInImgDir(String name) {
		if (name == null) {
			return false;
		}
		try {
			// Canonical paths resolve ".." and symlinks before the prefix test. Appending the
			// separator keeps a sibling such as "images2" from matching, and a name resolving to
			// the folder itself, such as "", returns false.
			String base = new File(getImgPath()).getCanonicalPath();
			String target = new File(getImgPath(), name).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private static String getFontPath(String path) {
		String fullPath = RESOURCE_PATH + RESOURCE_FONTS + path;
		createIfNo(fullPath.substring(0, fullPath.lastIndexOf("/")));
		return fullPath;
	}

	/**
	 * 删除单个文件
	 * 
	 * @param fileName
	 *            String 文件名
	 * @return boolean 如果文件删除成功,则返回true;如果文件删除失败,则返回false
	 */
	public static boolean deleteFileFromLocal(String fileName) {

		boolean flag = false;
		// Directories and missing files return false without deleting; otherwise the result is
		// what File.delete reports.
		if (fileName != null && isInImgDir(fileName)) {
			File file = new File(getImgPath(fileName));
			if (file.isFile() && file.exists()) {
				flag = file.delete();
				System.out.println("删除单个文件" + fileName + "成功！");
			} else {
				System.out.println("删除单个文件" + fileName + "失败！");
			}
		}

		return flag;
	}

}
