/*
 * Shows a web page inside a WebView and lets that page call back into the activity through the
 * object registered as "Android". The page's address, title and project id come from the launching
 * Intent. When a page finishes loading, the login account id, staff id, permission list and
 * project id are written into its localStorage. The device's Android ID is also handed to the
 * page's getDeviceID function until a call returns a value. When the page asks for a picture, the
 * inherited picker leads to upload, which fetches temporary OSS credentials and puts the image
 * under a dated key; the handler then passes the public address to the page's getImgUrl function.
 */
package com.gallavel.zhgd.activity.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.CookieUtil;
import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.mine.GetOssTask;
import com.gallavel.zhgd.activity.home.videoplay.OtherVideoPlayActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.clip.ClipImageBase2Activity;
import com.gallavel.zhgd.entity.FunctionEntity;
import com.gallavel.zhgd.entity.OssEntity;
import com.gallavel.zhgd.util.MyDateUtil;

import java.util.List;

/**
 * web活动详情
 */

public class WebActivity extends ClipImageBase2Activity {
	private static final String TAhG = WebActivity.class.getSimpleName();

	private Intent intent;
	/**
	 * Besides being the first page loaded, its host decides which clicked links stay inside the
	 * WebView and which go to an external browser.
	 */
	private String url;  // 文章Url
	private String projectId;

	/********* 顶部标题对象　　返回按钮 **********/
	private TextView detailTitle;
	private LinearLayout btnBack;  // 顶部导航叶返回按钮
	
	private WebView webActDetail;      // web活动详情
	private LinearLayout llShowErrorPage;  // "无网络显示"
	
	/*****************************************************************************************************************/
	private String imageKey;
	/**
	 * Object key of the most recent upload, set in uploadToOss and read by the handler when the
	 * success message arrives, so it must not change between the two.
	 */
	private String imgAddress;
	/**
	 * Stays false on KITKAT and newer, so localStorage is rewritten after every finished page;
	 * older versions set it true after the first write because that path reloads the page.
	 */
	private boolean inWrited = false;
	/**
	 * Constructed without a Looper, so it binds to the thread creating the activity; the OSS
	 * callbacks only post message 1 (success) or 2 (failure) here, so the dialog and WebView are
	 * touched from that thread.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The base address comes from the zhgd.ossfiles system property, falling back to
				// the literal; the object key is appended directly, so the base must end with a
				// slash.
				String img = 
				System.getProperty("zhgd.ossfiles", "http://zhgd.oss-cn-beijing.aliyuncs.com/")+imgAddress;
				
			    DialogProgressUtil2.hideProgress();

			    // The address is placed inside single quotes in a javascript: URL, which calls the
			    // page's getImgUrl function with it.
			    webActDetail.loadUrl("JavaScript:getImgUrl('"+img+"')");
				break;
			case 2:
				DialogProgressUtil2.hideProgress();
				ShowToast("头像上传失败");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Becomes true only when evaluateJavascript returns a non-null result; on versions below
	 * KITKAT there is no callback, so load runs again after every finished page.
	 */
	private boolean flag_get_deviceid = false;

	/*****************************************************************************************************************/
	@Override
	protected boolean initInstance()
	{
		return false;
	}

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.act_web);
	}

	@Override
	protected void findViewById()
	{
		detailTitle      = (TextView) findViewById(R.id.detail_title);
		btnBack           = (LinearLayout) findViewById(R.id.btn_back);
		webActDetail    = (WebView) findViewById(R.id.web_act_detail);
		llShowErrorPage = (LinearLayout) findViewById(R.id.ll_act_detail_net_error);
		
		// Runs after the views are found because it sets the title text, and it must fill url
		// before processLogic loads it.
		getIntentData();
	}

	@Override
	protected void setListener()
	{
		btnBack.setOnClickListener(this);
		llShowErrorPage.setOnClickListener(this);
	}

	@Override
	protected void processLogic()
	{
		loadUrl(url);
	}

	@Override
	protected void onViewClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			doBack();
			break;

		case R.id.ll_act_detail_net_error:
			// Tapping the error overlay retries the address from the Intent, not the page that
			// failed.
			loadUrl(url);
			break;
		}
	}
	
	@Override
	public void doBack()
	{
		if (webActDetail.canGoBack())
			webActDetail.goBack();
		else
			finish();
	}
	
	/**
	 * 获取从Intent传过来的数据
	 */
	private void getIntentData()
	{
		intent = this.getIntent();
		
		if(intent != null)
		{
			detailTitle.setText(intent.getStringExtra("title"));
			url = intent.getStringExtra("url");
			projectId=intent.getStringExtra("projectId");
			// Cookies are synced for the start address before any load, so the first request
			// already carries them.
			CookieUtil.syncCookie(url, this.getApplicationContext());
		}
	}
	
	/**
	 * 加载Url
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadUrl(final String url)
	{
        // Settings, the JS bridge and both clients are reapplied on every call, including each
        // retry from the error overlay.
        WebSettings settings = webActDetail.getSettings();

        // 设置js可用
        settings.setJavaScriptEnabled(true);

        // 设置是否可缩放
        settings.setSupportZoom(false);

        // 设置内置的缩放控件
        settings.setBuiltInZoomControls(false);

        webActDetail.getSettings().setDomStorageEnabled(true);

        webActDetail.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();

        webActDetail.getSettings().setAppCachePath(appCachePath);

        webActDetail.getSettings().setAllowFileAccess(true);

        webActDetail.getSettings().setAppCacheEnabled(true);

        // Every page is fetched from the network regardless of the app cache settings above.
        webActDetail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        
		// Registers the activity itself, so its methods annotated with JavascriptInterface
		// (uploadPicture, playVideo) are callable from page script as Android.xxx.
		webActDetail.addJavascriptInterface(this, "Android");
        
		webActDetail.setWebChromeClient(new WebChromeClient());
        // First write of the login data, before the page loads; it is repeated in onPageFinished
        // once the page's storage exists.
        if(!inWrited) {
        	setData(webActDetail);
        }
        
        // 页面加载过程的回调
		webActDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){

                // A "tel:" anywhere in the link opens the dialer with that number instead of
                // navigating.
                if(url.indexOf("tel:") != -1)
                {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));

                    startActivity(intent);
                }
                else if (String.valueOf(Uri.parse(url).getHost()).equals(Uri.parse(WebActivity.this.url).getHost()))
                {
                	view.loadUrl(url);
                }
                else if (url.startsWith("http"))
                {
                    // 其它网站的页面交给浏览器打开，js接口和写入localStorage的账号数据只给本应用打开的网站
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                
                llShowErrorPage.setVisibility(View.GONE);

                // Returning true means the WebView never navigates on its own; links that match no
                // branch above are simply dropped.
                return true;
            }

            @Override
            public void onPageFinished(WebView view,String url)
            {
                super.onPageFinished(view, url);
                // On KITKAT and newer this runs after every page, so storage is refreshed after
                // each navigation; older versions write once.
                if(!inWrited){
                	setData(webActDetail);
                	inWrited = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT; // 旧版本写入后会reload，只写一次
                }
                // 设备标识尚未传递成功时，页面加载完成后再传递一次
				if (!flag_get_deviceid) {
					load();
				}

                llShowErrorPage.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Instead of the WebView's own error page, the overlay is shown, and tapping it
                // reloads the url.
                super.onReceivedError(view, errorCode, description, failingUrl);

                // t通过其它控件，可以让页面隐藏，显示一个自定义的用于显示错误的页面
                llShowErrorPage.setVisibility(View.VISIBLE);
            }
        });

        webActDetail.loadUrl(url);

    }


	/**
	 * 通过evaluateJavascript调用Html中的getDeviceID()方法,
	 * 传递设备的androidID。
	 */
	public void  load() {

		String android_id = "";//传递给html的ID变量

		try {
			 android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			Log.d(TAG,"androidID:"+android_id);
		}catch (Exception e){
			Log.e(TAG,"");
			return;
		}finally {
			//通过js调用html
			final String result = String.format("javascript:getDeviceID('" + android_id + "')");
			// Versions below KITKAT lack evaluateJavascript, so the script runs as a javascript:
			// URL with no result returned.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				webActDetail.loadUrl(result);
			} else webActDetail.evaluateJavascript(result, new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					Log.d(TAG, "onReceiveValue value=" + value);
					// Any non-null result counts as delivered, which stops onPageFinished from
					// calling load again.
					if (value != null) {
						flag_get_deviceid  = true;
					}
				}
			});
		}
	}


	@Override
	protected void onResume()
    {
		super.onResume();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webActDetail.canGoBack())
		{
			webActDetail.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	// 将登录信息写入页面的localStorage
	private void setData( WebView mWebView)
    {
        // Appending "" turns the ids into strings; like the project id they are inserted into
        // single-quoted JavaScript literals, and the permission list is inserted as fastjson
        // output.
        String accountId = ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getAccountId()+"";
        String staffId = ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getStaffId()+"";
        List<FunctionEntity> list=ZhgdApplication.getInstance().getLoginMessage().getOperation();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			// 将要执行的Javascrip代码
			final String js = "window.localStorage.setItem('accountId','"+accountId+"');window.localStorage.setItem('projectId','"+projectId+"');" +
					"window.localStorage.setItem('staffId','"+staffId+"');window.localStorage.setItem('operation','"+ JSON.toJSONString(list)+"');";

			// The result is ignored, so a failed write is not detected.
			mWebView.evaluateJavascript(js, null);//js是前面拼接的字符串,null是回调函数
		}else{
			String cookieStringScript2 = "javascript:(function(){" +
					"var localStorage = window.localStorage;" +
					"localStorage.setItem('accountId','"+accountId+"');" +
					"localStorage.setItem('staffId','"+staffId+"');" +
                    "localStorage.setItem('operation','"+ JSON.toJSONString(list)+"');"+
			 		"localStorage.setItem('projectId','"+projectId+"') })()";
			// After the script runs, the page is reloaded so it starts with the stored values;
			// because inWrited is then true, that reload does not write again.
			mWebView.loadUrl(cookieStringScript2);
			mWebView.reload();
		}

    }
   /**
    * Reads projectId from the page's localStorage and passes it to getUserKey on the page's
    * window.test object.
    */
   private void getLocalStorageUserKey(){
       if(webActDetail!=null) {
           String cookieStringScript2 = "javascript:(function(){" +
                   "var localStorage = window.localStorage; " +
                   " window.test.getUserKey(localStorage.getItem('projectId'))})()";
           webActDetail.loadUrl(cookieStringScript2);
       }
   }
  
   /*****************************************************************************************************************/
    public class HybridInterface {
   	Context context;

   	HybridInterface(Context context) {
   		this.context = context;
   	}
   	/**
   	 * Shows the value passed from page script in a toast.
   	 */
   	@JavascriptInterface
   	public void getUserKey(String userKey){
   		ShowToast(userKey+"拿到值");
    }
   }
    
    public class WebChromeClien extends WebChromeClient{
    	@Override
        public void onProgressChanged(WebView view, int newProgress){
            super.onProgressChanged(view, newProgress);
        }
    }
   /*****************************************************************************************************************/
  /** 供页面js调用的方法 **/
 
  @JavascriptInterface
  public void uploadPicture(){
	  // 上传图片
      new ClipImageBase2Activity.PopupWindows(this, webActDetail);
  }
  /**
   * A non-empty device code opens OtherVideoPlayActivity with it as the "deviceCode" extra; an
   * empty or missing code only shows a toast.
   */
  @JavascriptInterface
  public void playVideo(String deviceCode){
	  if(StringUtil.isNotEmpty(deviceCode)){
		  Intent it=new Intent(this,OtherVideoPlayActivity.class);
		  it.putExtra("deviceCode", deviceCode);
		  startActivity(it);
	  }else{
		  ShowToast("视频设备唯一编码为空");
	  }
  }
  /******************************** override **********************************/
    @Override
	public ImageView getDataImageView(){
		return null;
	}
	
	@Override
	public void upload() {
			// imageKey holds the path returned by getUrlPath and is later passed as the file to
			// upload in the put request.
			imageKey = getUrlPath();
			if(StringUtil.isEmpty(imageKey))
			{
				ShowToast("图片路径获取失败");
				return;
			}
			// The dialog shown here is hidden on each reported outcome: missing credentials below,
			// and upload success or failure through handler messages 1 and 2.
			DialogProgressUtil2.showProgress(this);
		    // GetOssTask hands back an OssEntity with bucket and STS credentials, or null, which
		    // is treated as an authorization failure.
		    new GetOssTask(this, new GetOssTask.TaskCompletListener() {
		    	@Override
		        public void taskComplet(OssEntity entity) {
		            if(entity != null)
		            {
		                uploadToOss(entity);
		            }
		            else
		            {
		            	DialogProgressUtil2.hideProgress();
		            	ShowToast("授权失败");
		            }
		        }
		    }).execute();
	}
   public void uploadToOss(OssEntity entity)
   {
   	String endpoint = "https://oss-cn-beijing.aliyuncs.com";
   	// Access key id, secret and security token from the entity form temporary STS credentials for
   	// this one client.
   	OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
   	        entity.getResponse().getCredentials().getAccessKeyId(), 
   	        entity.getResponse().getCredentials().getAccessKeySecret(), 
   	        entity.getResponse().getCredentials().getSecurityToken());

   	ClientConfiguration conf = new ClientConfiguration();
	conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
	conf.setSocketTimeout(15 * 1000); // socket超时15秒
	conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
	conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
	OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
    
	// Each upload gets a fresh key, which the handler reads when building the address sent to the
	// page.
	imgAddress=null;
	imgAddress = getOssLocation();
   	PutObjectRequest put = new PutObjectRequest(entity.getBucket(),imgAddress, imageKey);
   	put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
   	    @Override
   	    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
   	        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
   	    }
   	});
   	// Results only post handler messages, so the callbacks themselves never touch the dialog or
   	// the WebView.
   	oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
   	    @Override
   	    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
   	        Log.d("PutObject", "UploadSuccess");
   	        Log.d("ETag", result.getETag());
   	        Log.d("RequestId", result.getRequestId());
   	        handler.sendEmptyMessage(1);
   	    }
   	    @Override
   	    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
   	    	// The failure message is sent first, so the dialog closes even if the logging below
   	    	// fails.
   	    	handler.sendEmptyMessage(2);
   	        // 请求异常
   	        if (clientExcepion != null) {
   	            // 本地异常如网络异常等
   	            clientExcepion.printStackTrace();
   	        }
   	        if (serviceException != null) {
   	            // 服务异常
   	            Log.e("ErrorCode", serviceException.getErrorCode());
   	            Log.e("RequestId", serviceException.getRequestId());
   	            Log.e("HostId", serviceException.getHostId());
   	            Log.e("RawMessage", serviceException.getRawMessage());
   	        }
   	    }
   	});
   }
   /**
    * Builds the object key as today's date, a slash, the current milliseconds, the username, then
    * ".jpg"; for example, date D, millis 1000 and user u give "D/1000u.jpg", with no separator
    * between the digits and the username.
    */
   public String getOssLocation()
   {
   	return 
   	MyDateUtil.getTodayDate()+
   	"/"+
   	System.currentTimeMillis() +
   	ZhgdApplication.getInstance().getLoginMessage().getClientAccount().
   	getUsername()+
   	".jpg";
   }
}
