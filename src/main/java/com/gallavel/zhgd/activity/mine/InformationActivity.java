/*
 * Shows the logged-in staff member's profile and lets them change sex and head image. The profile
 * is fetched by UserInfoTask on every onResume, so values edited in UpdateSexActivity appear on
 * return. A new head image passes through three asynchronous steps. GetOssTask first fetches
 * temporary OSS credentials. The clipped image file is then put to the bucket under a date-based
 * key. On success the handler shows the image and sends its URL to the server through
 * updateUserInfoTask, which then updates the cached account record. One progress dialog spans the
 * whole chain and is hidden at each failure or at the final server reply.
 */
package com.gallavel.zhgd.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.gallavel.local.AjaxJson;
import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.ImageLoaderUtil;
import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.mine.GetOssTask;
import com.gallavel.zhgd.action.mine.UserInfoTask;
import com.gallavel.zhgd.action.mine.updateUserInfoTask;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.clip.ClipImageBaseActivity;
import com.gallavel.zhgd.entity.AccountEntity;
import com.gallavel.zhgd.entity.OssEntity;
import com.gallavel.zhgd.entity.StaffEntity;
import com.gallavel.zhgd.util.MyDateUtil;

public class InformationActivity extends ClipImageBaseActivity {
	private LinearLayout btnBack;
	private RelativeLayout rlHead;
	private RelativeLayout rlSex;
	private RelativeLayout rlPosition;
	private RelativeLayout rlProject;
	private ImageView ivHead;
	private TextView tvName;
	private TextView tvSex;
	private TextView tvAge;
	private TextView tvPosition;
	private TextView tvProject;
	/**
	 * Local path of the clipped image, read from getUrlPath once credentials arrive; it is the
	 * file the put request uploads.
	 */
	private String imageKey;
	/**
	 * Object key of the current upload inside the bucket; the handler appends it to the base file
	 * URL.
	 */
	private String imgAddress;
	
	/**
	 * Created with the activity on the main thread; the upload callbacks only post codes here, so
	 * every view change happens on that thread. A code of 1 means the put succeeded and 2 means it
	 * failed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The base URL is taken from the zhgd.ossfiles system property when it is set,
			// otherwise from the built-in default, and the object key is appended to it.
			case 1:
				//oss图片路径
				String img = System.getProperty("zhgd.ossfiles", "http://zhgd.oss-cn-beijing.aliyuncs.com/")+imgAddress;
				//下载图片
				ImageLoaderUtil.downloadImageByUrl(ivHead, img);
				//保存图片地址到服务器
				updateHeadImage(img);
				break;
			// A failed put ends the chain here and closes the progress opened in upload.
			case 2:
				DialogProgressUtil2.hideProgress();
				ShowToast("头像上传失败");
			default:
				break;
			}
		}
	};
	/**
	 * Sex code from the last profile load, forwarded to the sex editor. It starts as 0 and
	 * afterwards holds whatever getSex returned.
	 */
	private String sexId="0";

	@Override
	protected boolean initInstance() {

		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_information);
	}

	@Override
	protected void findViewById() {
		this.btnBack = (LinearLayout) findViewById(R.id.btn_back);
		this.rlHead = (RelativeLayout) findViewById(R.id.rl_head);
		this.rlSex = (RelativeLayout) findViewById(R.id.rl_sex);
		this.rlPosition = (RelativeLayout) findViewById(R.id.rl_position);
		this.rlProject = (RelativeLayout) findViewById(R.id.rl_project);
		this.ivHead = (ImageView) findViewById(R.id.iv_head);
		this.tvName = (TextView) findViewById(R.id.tv_name);
		this.tvSex = (TextView) findViewById(R.id.tv_sex);
		this.tvAge = (TextView) findViewById(R.id.tv_age);
		this.tvPosition = (TextView) findViewById(R.id.tv_position);
		this.tvProject = (TextView) findViewById(R.id.tv_project);
	}

	@Override
	protected void setListener() {
		this.btnBack.setOnClickListener(this);
		this.rlHead.setOnClickListener(this);
		this.rlSex.setOnClickListener(this);
		this.rlPosition.setOnClickListener(this);
		this.rlProject.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the screen after returning from the sex editor.
		getUserMessage();
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.rl_sex:
			doSex();
			break;
		case R.id.rl_head:
			doPicture();
			break;

		default:
			break;
		}
	}

	// 调用网络请求,获取用户的信息
	public void getUserMessage() {
		UserInfoTask task = new UserInfoTask(this,new UserInfoTask.TaskCompletListener() {
					@Override
					public void taskComplet(com.gallavel.zhgd.entity.StaffEntity entity) {
						initView(entity);
					}
				});
		// The task receives the logged-in staff id as a string, and its listener passes the result
		// to initView.
		task.execute(String.valueOf(ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getStaffId()));
	}

	// 初始化界面数据
	public void initView(StaffEntity staffEntity) {
		// A null entity leaves every view as it was. Sex code 1 and 2 map to the two labels, and
		// any other value shows the unknown label. A null position shows the default title.
		if (staffEntity != null) {
			// 头像
			if (StringUtil.isNotEmpty(staffEntity.getHeadImg())) {
				ImageLoaderUtil.downloadImageByUrl(ivHead, staffEntity.getHeadImg());
			} else {
				ivHead.setImageResource(R.drawable.icon_head);
			}
			// The raw code is kept even when it is neither 1 nor 2, and doSex forwards exactly
			// this value.
			sexId = staffEntity.getSex();
			//性别
			if ("1".equals(staffEntity.getSex())) {
				tvSex.setText("男");
			} else if ("2".equals(staffEntity.getSex())) {
				tvSex.setText("女");
			} else {
				tvSex.setText("未知");
			}
			//姓名
			tvName.setText(staffEntity.getName());
			//年龄
			tvAge.setText(String.valueOf(staffEntity.getAge()));
			//项目
			tvProject.setText(staffEntity.getProjectName());
			//职位
			if (staffEntity.getPosition() != null) {
				tvPosition.setText(staffEntity.getPosition());
			} else {
				tvPosition.setText("普工");
			}
		}
	}

	// 进去修改性别页
	public void doSex() {
		Intent intent = new Intent(this, UpdateSexActivity.class);
		// The editor receives the current code under the key sexId.
		intent.putExtra("sexId", sexId);
		startActivity(intent);
	}
	
	//弹出拍照或者选择本地图片两个按钮
	public void doPicture() {
		// The popup is anchored to the head image view and is not kept in a field.
		new ClipImageBaseActivity.PopupWindows(this, ivHead);
	}

	
	/*****************************以下方法为头像上传部分****************************************/
	
	@Override
	public ImageView getDataImageView() {
		// Gives the base class the view that displays the head image.
		return ivHead;
	}

	//裁剪完了的图片上传到oss中，第一步先去服务器获取oss的授权
	@Override
	public void upload() {
		// This progress stays visible until the credentials fail, the put fails, or
		// updateHeadImage gets the server reply.
		DialogProgressUtil2.showProgress(this);
		new GetOssTask(this, new GetOssTask.TaskCompletListener() {
			@Override
			public void taskComplet(OssEntity ossEntity) {
				// A null result means no credentials, so the chain stops here and nothing is
				// uploaded.
				if (ossEntity!=null) {
					// The clipped image path is captured only after authorisation succeeds, just
					// before the put is built.
					imageKey = getUrlPath();
					uploadToOss(ossEntity);
				}else {
					DialogProgressUtil2.hideProgress();
					ShowToast("授权失败");
				}
			}
		}).execute();
	}
	
	//第二步 上传图片到OSS
	public void uploadToOss(OssEntity ossEntity) {
		// The credentials are the STS triple returned by the server: access key id, secret and
		// security token.
		String endpoint = "https://oss-cn-beijing.aliyuncs.com";
		OSSCredentialProvider credentialProvider = 
				new OSSStsTokenCredentialProvider(ossEntity.getResponse().getCredentials().getAccessKeyId(), 
						ossEntity.getResponse().getCredentials().getAccessKeySecret(), 
						ossEntity.getResponse().getCredentials().getSecurityToken());

		ClientConfiguration conf = new ClientConfiguration();
		// 15 s connect and socket timeouts, at most 5 concurrent requests and up to 2 retries on
		// error.
		conf.setConnectionTimeout(15 * 1000); 
		conf.setSocketTimeout(15 * 1000);
		conf.setMaxConcurrentRequest(5); 
		conf.setMaxErrorRetry(2); 

		// A new client is built for each upload, with the application context.
		OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
		
		//图片名称
		imgAddress = null;
		// A fresh key is generated for every upload, so an earlier object is never overwritten.
		imgAddress = getOssLocation();
		// 构造上传请求
		PutObjectRequest put = new PutObjectRequest(ossEntity.getBucket(), imgAddress, imageKey);

		// 异步上传时可以设置进度回调
		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
			@Override
			public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
				// Progress is only logged; nothing on screen shows it.
				Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
			}
		});
		// Both outcomes are handed to the handler by message code, and only logging runs inside
		// these callbacks.
		oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				Log.d("PutObject", "UploadSuccess");
				Log.d("ETag", result.getETag());
				Log.d("RequestId", result.getRequestId());
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientExcepion,
					ServiceException serviceException) {
				// The failure is posted first and the details are logged after. The client
				// exception covers local faults such as network errors, and the service exception
				// covers errors returned by the service; either one may be null.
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

	//更新图片地址到服务器
	public void updateHeadImage(final String imgAdress) {
		// Saves the full image URL as the staff member's head image. On success the cached account
		// record is updated and saved, so MineActivity shows the new head the next time it
		// resumes.
		updateUserInfoTask task = new updateUserInfoTask(this, new updateUserInfoTask.TaskCompletListener() {
			@Override
			public void taskComplet(AjaxJson ajaxJson) {
				DialogProgressUtil2.hideProgress();
				// On failure the server's message is shown and the cached record is left
				// unchanged; the progress is closed in both cases.
				if (ajaxJson.isSuccess()) {
					ShowToast("更新成功");
					AccountEntity accountEntity = ZhgdApplication.getInstance().getUserMessage();
					accountEntity.setHeadImg(imgAdress);
					ZhgdApplication.getInstance().saveUserMessage(accountEntity);
				}else {
					ShowToast(ajaxJson.getMsg());
				}

			}
		});
		// Only the staff id and the image URL carry values; the three nulls fill the task's
		// remaining positional arguments.
		task.execute(String.valueOf(ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getStaffId()),
				imgAdress,
				null,null,null);
	}
	
	// 图片路径
	public String getOssLocation() {
		// The key is today's date as a folder, then the current milliseconds and the username
		// joined with no separator, as in <today>/<millis><username>.jpg. Two uploads by the same
		// user therefore differ only by timestamp.
		return MyDateUtil.getTodayDate() + "/" + System.currentTimeMillis() + ZhgdApplication.getInstance()
				.getLoginMessage().getClientAccount().getUsername() + ".jpg";
	}
}
