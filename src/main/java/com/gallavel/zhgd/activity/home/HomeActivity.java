/*
 * Shows a dashboard of six charts plus the company name, logo and today's date, and opens a
 * project list for each chart. Each chart is a WebView that loads a local chart page with
 * JavaScript enabled. processLogic takes the logged-in company id, and getData runs HomeTask,
 * whose callback turns entries 0–5 into script literal strings through initBar or initAddBar.
 * Those methods give a Message coded 1–6 to a background thread, which posts it to handler after
 * two seconds. handler sets the matching title and calls doCreateChart in the matching WebView,
 * and the six buttons pass the same 1–6 codes to ProjectListActivity.
 */
package com.gallavel.zhgd.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavel.plugins.progress.DialogProgressUtil2;
import com.gallavel.util.ImageLoaderUtil;
import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.home.HomeTask;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.BarEntity;
import com.gallavel.zhgd.entity.HomeEntity;
import com.gallavel.zhgd.util.MyDateUtil;

import java.util.List;

/**
 * 首页
 */
public class HomeActivity extends ZhgdBaseActivity {
	private Button btnPerson;		//按钮,人员考勤
	private TextView tvPerson;		//标题,人员考勤
	private Button btnVideo;		//按钮,实时视频
	private TextView tvVideo;		//标题,实时视频
	private Button btnEnvironment;	//按钮,环境数据
	private TextView tvEnvironment;	//标题,环境数据
	private Button btnDevice;		//按钮,特种设备
	private TextView tvDevice;		//标题,特种设备
	private Button btnSafety;		//按钮,安全监管
	private TextView tvSafety;		//标题,安全监管
	private Button btnConstruction;	//按钮,施工监管
	private TextView tvConstruction;//标题,施工监管
	private WebView wvBar;			//柱状图
	private WebView wvBar1;			//柱状图
	private WebView wvBar2;			//柱状图
	private WebView wvBar3;			//柱状图
	private WebView wvCircle;		//柱状图
	private WebView wvCircle1;		//柱状图
	private TextView tvTitle;		//标题
	private ImageView ivLogo;		//企业logo
	private TextView tvDate;		//日期
	private TextView tvWeek;		//周
	
	@Override
	protected boolean initInstance() {
		return false;
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_home);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void findViewById() {
		// 人员考勤
		btnPerson = (Button) findViewById(R.id.btn_person);
		tvPerson = (TextView) findViewById(R.id.tv_person);
		// 实时视频
		btnVideo = (Button) findViewById(R.id.btn_video);
		tvVideo = (TextView) findViewById(R.id.tv_video);
		// 环境数据
		btnEnvironment = (Button) findViewById(R.id.btn_environment);
		tvEnvironment = (TextView) findViewById(R.id.tv_environment);
		// 特种设备
		btnDevice = (Button) findViewById(R.id.btn_device);
		tvDevice = (TextView) findViewById(R.id.tv_device);
		// 安全监管
		btnSafety = (Button) findViewById(R.id.btn_safety);
		tvSafety = (TextView) findViewById(R.id.tv_safety);
		// 施工监管
		btnConstruction = (Button) findViewById(R.id.btn_construction);
		tvConstruction = (TextView) findViewById(R.id.tv_construction);
		
		//webview控件
		wvBar = (WebView) findViewById(R.id.wv_bar);
		wvBar.getSettings().setAllowFileAccess(true);
		wvBar.getSettings().setJavaScriptEnabled(true);
		// A transparent colour plus alpha 0 makes the WebView transparent, so the chart draws over the
		// layout background.
		wvBar.setBackgroundColor(Color.TRANSPARENT); 
		wvBar.getBackground().setAlpha(0);
		wvBar.loadUrl("file:///android_asset/echart/barEchart.html");
		// Returning true after loading the URL in the same view keeps any link followed from the
		// chart page inside this WebView instead of handing it to another app. The other five
		// WebViews below repeat this setup.
		wvBar.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		//企业
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivLogo = (ImageView) findViewById(R.id.iv_logo);
		//日期
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvWeek = (TextView) findViewById(R.id.tv_week);
		
		// wvCircle, wvBar1 and wvCircle1 load the same single-series page as wvBar and receive the
		// name and number arrays built by initBar.
		wvCircle = (WebView) findViewById(R.id.wv_circle);
		wvCircle.getSettings().setAllowFileAccess(true);
		wvCircle.getSettings().setJavaScriptEnabled(true);
		wvCircle.setBackgroundColor(Color.TRANSPARENT); 
		wvCircle.getBackground().setAlpha(0);
		wvCircle.loadUrl("file:///android_asset/echart/barEchart.html");
		wvCircle.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		wvBar1 = (WebView) findViewById(R.id.wv_bar1);
		wvBar1.getSettings().setAllowFileAccess(true);
		wvBar1.getSettings().setJavaScriptEnabled(true);
		wvBar1.setBackgroundColor(Color.TRANSPARENT); 
		wvBar1.getBackground().setAlpha(0);
		wvBar1.loadUrl("file:///android_asset/echart/barEchart.html");
		wvBar1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		wvCircle1 = (WebView) findViewById(R.id.wv_circle1);
		wvCircle1.getSettings().setAllowFileAccess(true);
		wvCircle1.getSettings().setJavaScriptEnabled(true);
		wvCircle1.setBackgroundColor(Color.TRANSPARENT); 
		wvCircle1.getBackground().setAlpha(0);
		wvCircle1.loadUrl("file:///android_asset/echart/barEchart.html");
		wvCircle1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		// wvBar2 and wvBar3 load a different page from the four above and receive the two-series
		// data built by initAddBar for codes 5 and 6.
		wvBar2 = (WebView) findViewById(R.id.wv_bar2);
		wvBar2.getSettings().setAllowFileAccess(true);
		wvBar2.getSettings().setJavaScriptEnabled(true);
		wvBar2.setBackgroundColor(Color.TRANSPARENT); 
		wvBar2.getBackground().setAlpha(0);
		wvBar2.loadUrl("file:///android_asset/echart/addbarEchart.html");
		wvBar2.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		wvBar3 = (WebView) findViewById(R.id.wv_bar3);
		wvBar3.getSettings().setAllowFileAccess(true);
		wvBar3.getSettings().setJavaScriptEnabled(true);
		wvBar3.setBackgroundColor(Color.TRANSPARENT); 
		wvBar3.getBackground().setAlpha(0);
		wvBar3.loadUrl("file:///android_asset/echart/addbarEchart.html");
		wvBar3.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
	}
	
	@Override
	protected void setListener() {
		// Every button routes to onViewClick, which maps its id to the same 1–6 code that the
		// handler and ProjectListActivity use.
		btnPerson.setOnClickListener(this);
		btnVideo.setOnClickListener(this);
		btnEnvironment.setOnClickListener(this);
		btnDevice.setOnClickListener(this);
		btnSafety.setOnClickListener(this);
		btnConstruction.setOnClickListener(this);
	}
	
	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the activity,
	 * and handleMessage runs there, where it may touch views. message.what picks both the title
	 * view and the WebView; a code outside 1–6 still hides the progress dialog but draws nothing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			// Runs for every message, so the dialog goes away as soon as the first chart message
			// is handled, even if others are still queued.
			DialogProgressUtil2.hideProgress();
			switch (message.what) {
			case 1://人员考勤
				String projectNames1 = message.getData().getString("projectNames");
				String projectNums1 = message.getData().getString("projectNums");
				String title1 = message.getData().getString("title");
				tvPerson.setText(title1);
				// The strings are already comma-separated script literals, so wrapping each in
				// brackets gives two arrays. For example, names 'A','B' and numbers 3,5 give
				// doCreateChart(['A','B'],[3,5]). If the list was empty, both strings are null and
				// concatenation yields [null].
				wvBar.loadUrl("javascript:doCreateChart(["+projectNames1+"],["+projectNums1+"]);");
				break;
			case 2://视频
				String projectNames2 = message.getData().getString("projectNames");
				String projectNums2 = message.getData().getString("projectNums");
				String title2 = message.getData().getString("title");
				tvVideo.setText(title2);
				wvCircle.loadUrl("javascript:doCreateChart(["+projectNames2+"],["+projectNums2+"]);");
				break;
			case 3://环境
				String projectNames3 = message.getData().getString("projectNames");
				String projectNums3 = message.getData().getString("projectNums");
				String title3 = message.getData().getString("title");
				tvEnvironment.setText(title3);
				wvBar1.loadUrl("javascript:doCreateChart(["+projectNames3+"],["+projectNums3+"]);");
				break;
			case 4://特种设备
				String projectNames4 = message.getData().getString("projectNames");
				String projectNums4 = message.getData().getString("projectNums");
				String title = message.getData().getString("title");
				tvDevice.setText(title);
				wvCircle1.loadUrl("javascript:doCreateChart(["+projectNames4+"],["+projectNums4+"]);");
				break;
			case 5://安全监管
				String projectNames = message.getData().getString("projectNames");
				// Cases 5 and 6 read barData, not projectNums, because initAddBar stores its
				// series under that key; the second array then holds two series objects rather
				// than numbers.
				String barData = message.getData().getString("barData");
				String title5 = message.getData().getString("title");
				tvSafety.setText(title5);
				wvBar2.loadUrl("javascript:doCreateChart(["+projectNames+"],["+barData+"]);");
				break;
			case 6://施工监管
				String projectNames6 = message.getData().getString("projectNames");
				String barData6 = message.getData().getString("barData");
				String title6 = message.getData().getString("title");
				tvConstruction.setText(title6);
				wvBar3.loadUrl("javascript:doCreateChart(["+projectNames6+"],["+barData6+"]);");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 数据处理
	 */
	@Override
	protected void processLogic() {
		// Appending an empty string turns the id into a String, whatever its type.
		String companyId = ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getCompanyId() + "";
		// initView fills the date, name and logo without waiting for the chart data to come back
		// from HomeTask.
		getData(companyId);
		initView();
	}
	
	/**
	 * 获取数据
	 * @param companyId 
	 */
	public void getData(String companyId){
		// Hidden again in the handler once the first chart message arrives, or at once when the
		// task brings nothing to draw.
		DialogProgressUtil2.showProgress(this);
		new HomeTask(this, new HomeTask.TaskCompletListener() {
			@Override
			public void taskComplet(List<HomeEntity> items) {
				// Entries are read by fixed index, 0 to 5, in the same order as the handler codes
				// 1–6. Only a list of at least six is drawn; null or shorter draws nothing and hides
				// the progress dialog here, and extra entries are ignored.
				if(items != null && items.size() > 5){
					//人员考勤 1
					initBar(items.get(0).getData(),1,items.get(0).getTitle());
					//视频 2
					initBar(items.get(1).getData(),2,items.get(1).getTitle());
					//环境 3
					initBar(items.get(2).getData(),3,items.get(2).getTitle());
					//设备 4
					initBar(items.get(3).getData(),4,items.get(3).getTitle());
					//安全监管 5
					initAddBar(items.get(4).getData(),5,items.get(4).getTitle());
					//施工监管 6
					initAddBar(items.get(5).getData(),6,items.get(5).getTitle());
				}else{
					DialogProgressUtil2.hideProgress();
				}
			}
		}).execute(companyId);
	}

	@Override
	protected void onViewClick(View v) {
		// Each button id maps to the code whose chart the handler draws under the matching title,
		// so a chart and its button lead to the same list.
		switch (v.getId()) {
		case R.id.btn_person:
			goProject(1);
			break;
		case R.id.btn_video:
			goProject(2);
			break;
		case R.id.btn_environment://环境数据
			goProject(3);
			break;
		case R.id.btn_device:
			goProject(4);
			break;
		case R.id.btn_safety:
			goProject(5);
			break;
		case R.id.btn_construction:
			goProject(6);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 跳转
	 * @param position 标记 1:考勤，2：视频，3：环境，4：设备，5：安全监管，6：施工监管
	 */
	public void goProject(int position){
		// ProjectListActivity reads position as an int extra, with 0 as the default, and uses it
		// to pick where a tapped project leads.
		Intent intent = new Intent(this,ProjectListActivity.class);
		intent.putExtra("position", position);
		startActivity(intent);
	}
	
	/**
	 * 界面显示
	 */
	public void initView(){
		//企业logo和名称
		tvDate.setText(MyDateUtil.dateOfToday());
		// Date and weekday are set once here and are not updated anywhere else in this class.
		tvWeek.setText(MyDateUtil.weekOfToday());
		
		tvTitle.setText(ZhgdApplication.getInstance().getUserMessage().getCompanyName());
		String logo = ZhgdApplication.getInstance().getUserMessage().getLogo();// 图标
		// A null or empty logo leaves the ImageView as the layout defines it; otherwise the image
		// is fetched from the logo URL.
		if(StringUtil.isNotEmpty(logo))
			ImageLoaderUtil.downloadImageByUrl(ivLogo, logo);
	}
	
	/**
	 * 转义文本,使其可放入脚本中的单引号字符串
	 */
	private static String escapeJs(String value){
		// Null passes through, so the caller's concatenation turns a null name into the quoted
		// text 'null'.
		if(value == null){
			return null;
		}
		// Backslashes are doubled first; doing it after the quote step would double the backslash
		// just added and turn \' back into a bare closing quote. Example: it's a\b becomes it\'s
		// a\\b, which stays inside the single-quoted literals built below.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
	
	/**
	 * 设置柱状图数据
	 * @param list 数据集
	 */
	public void initBar(List<BarEntity> list,int position,String title){
		// list must not be null. Each entry adds one quoted name and one number, kept in step so
		// the nth name and the nth number come from the same entry.
		int len = list.size();
		String projectNames = null,projectNums = null;//数据源
		//参数处理
		for (int i = 0; i < len; i++) {
			if(projectNames == null){
				projectNames = "'"+escapeJs(list.get(i).getName())+"'";
			}else{
				projectNames = projectNames + ",'"+escapeJs(list.get(i).getName()) + "'";
			}
			
			if(projectNums == null){
				// getValue is appended as text, so the script sees whatever it prints; for
				// example, entries A=3 and B=5 end as 'A','B' and 3,5.
				projectNums = list.get(i).getValue() + "";
			}else{
				projectNums = projectNums + "," + list.get(i).getValue();
			}
		}
		
		// The Message is built here and only passed to the new thread, which sleeps two seconds
		// before posting, so the charts are drawn about two seconds after the callback. If the
		// sleep is interrupted, the message is never sent and that chart and its title stay unset.
		final Message msg = new Message();
		msg.what = position;
		Bundle data = new Bundle();
		data.putString("projectNames", projectNames);
		data.putString("projectNums", projectNums);
		data.putString("title", title);
		msg.setData(data);
		new Thread(new Runnable() {
            @Override  
            public void run() {  
                try {  
                    Thread.sleep(2000);  
                    handler.sendMessage(msg);  
                } catch (InterruptedException e) {  
                    e.printStackTrace();  
                }  
            }  
        }).start();
	}
	
	/**
	 * Builds pie data as a list of objects and sends it with the same two-second delayed post. For
	 * example, A=3 and B=5 give {name:'A',value:3},{name:'B',value:5}, stored under the key
	 * pieData.
	 */
	public void initPie(List<BarEntity> list,int position,String title){
		int len = list.size();
		String pieData = null;//数据源
		//参数处理
		for (int i = 0; i < len; i++) {
			if(pieData == null){
				pieData = "{name:'"+escapeJs(list.get(i).getName())+"',value:"+list.get(i).getValue()+"}";
			}else{
				pieData = pieData + ","+"{name:'"+escapeJs(list.get(i).getName())+"',value:"+list.get(i).getValue()+"}";
			}
		}
		final Message msg = new Message();
		msg.what = position;
		Bundle data = new Bundle();
		data.putString("pieData", pieData);
		data.putString("title", title);
		msg.setData(data);
		new Thread(new Runnable() {
            @Override  
            public void run() {  
                try {  
                    Thread.sleep(2000);  
                    handler.sendMessage(msg);  
                } catch (InterruptedException e) {  
                    e.printStackTrace();  
                }  
            }  
        }).start();
	}
	
	/**
	 * 设置多条柱状图数据
	 * @param list 数据集
	 */
	public void initAddBar(List<BarEntity> list,int position,String title){
		// Works like initBar but takes two numbers per entry: getAllValue and getNotValue go into
		// separate comma lists, kept in step with the names.
		int len = list.size();
		String allNum = null,noNum = null;//数据源
		String projectNames = null;
		//参数处理
		for (int i = 0; i < len; i++) {
			if(allNum == null){
				allNum = list.get(i).getAllValue()+"";
			}else{
				allNum = allNum + ","+list.get(i).getAllValue();
			}
			
			if(noNum == null){
				noNum = list.get(i).getNotValue()+"";
			}else{
				noNum = noNum + ","+list.get(i).getNotValue();
			}
			
			if(projectNames == null){
				projectNames = "'"+escapeJs(list.get(i).getName())+"'";
			}else{
				projectNames = projectNames + ",'"+escapeJs(list.get(i).getName()) + "'";
			}
		}
		
		// Wraps the two lists as series objects. For example, entries A(10,2) and B(7,0) give
		// {name:'全部',data:[10,7]},{name:'未整改',data:[2,0]}, which the handler passes as the second
		// array.
		String barData = "{name:'全部',data:["+allNum+"]},{name:'未整改',data:["+noNum+"]}";
		
		final Message msg = new Message();
		msg.what = position;
		Bundle data = new Bundle();
		data.putString("projectNames", projectNames);
		data.putString("barData", barData);
		data.putString("title", title);
		msg.setData(data);
		// This is the same delayed post as in initBar; codes 5 and 6 reach the handler cases that
		// read barData.
		new Thread(new Runnable() {
            @Override  
            public void run() {  
                try {  
                    Thread.sleep(2000);  
                    handler.sendMessage(msg);  
                } catch (InterruptedException e) {  
                    e.printStackTrace();  
                }  
            }  
        }).start();
	}

}
