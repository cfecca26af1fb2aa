/*
 * Pages through guide images passed in the intent and, from the button on the last page, either
 * logs in with the saved account and password or opens the login page. The pager inflates one
 * ImageView per item and loads its first image URL, and page changes toggle the button through
 * showEnter. A saved login runs LoginTask, whose result doAction turns into the home tab for the
 * account type, the verification page, or the login page with the server's message.
 */
package com.gallavel.zhgd.activity.login;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.gallavel.base.WBaseAction;
import com.gallavel.local.AjaxJson;
import com.gallavel.util.ImageLoaderUtil;
import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.login.LoginTask;
import com.gallavel.zhgd.activity.CompanyEnTabActivity;
import com.gallavel.zhgd.activity.ProjectEnTabActivity;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.CmsEntity;
import com.gallavel.zhgd.entity.LoginEntity;
import com.gallavel.zhgd.entity.VerifyEntity;
import com.gallavel.zhgd.receiver.JPushUtil;

import java.util.List;

/**
 * 启动引导：逐页显示启动页传来的启动图（intent 的 list），最后一页的按钮进入登录，
 * 或像启动页一样用保存的账号密码自动登录。
 */
public class StartGuideActivity extends ZhgdBaseActivity {

	private ViewPager vpGuide;
	private Button btn;
	private List<CmsEntity> list;

	@SuppressWarnings("unchecked")
	@Override
	protected boolean initInstance() {
		// The list must be present: getCount and showEnter read its size.
		list = (List<CmsEntity>) getIntent().getSerializableExtra("list");
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_start_guide);
	}

	@Override
	protected void findViewById() {
		vpGuide = (ViewPager) findViewById(R.id.vp_guide);
		btn = (Button) findViewById(R.id.btn);
	}

	@Override
	protected void processLogic() {
		vpGuide.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = (ImageView) LayoutInflater.from(StartGuideActivity.this).inflate(R.layout.act_frag_guide, container, false);
				ImageLoaderUtil.downloadImage(iv, list.get(position).getUrlImage01());
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Covers the first page, which raises no page change; with one image the button shows at
		// once.
		showEnter(0);
	}

	@Override
	protected void setListener() {
		btn.setOnClickListener(this);
		vpGuide.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showEnter(position);
			}
		});
	}

	/** 只在最后一页显示进入按钮 */
	private void showEnter(int position) {
		// With three images only position 2 shows the button; an empty list hides it on every
		// page.
		btn.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onViewClick(View v) {
		if (v.getId() == R.id.btn) {
			goOn();
		}
	}

	/** 同启动页：有保存的账号密码就自动登录，否则进入登录 */
	private void goOn() {
		final String username = ZhgdApplication.getInstance().getUserName();
		final String password = ZhgdApplication.getInstance().getPassword();
		if (StringUtil.isNotEmpty(username) && StringUtil.isNotEmpty(password)) {
			new LoginTask(this, new LoginTask.TaskCompletListener() {
				@Override
				public void taskComplet(AjaxJson json) {
					doAction(json, username, password);
				}
			}).execute(username, password);
		} else {
			// The guide is finished so back does not return to it.
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	/** 同启动页：成功保存登录信息、设置推送别名并进入首页；未验证的账号去验证；其余提示并进入登录 */
	private void doAction(AjaxJson json, String username, String password) {
		Intent intent;
		if (json.isSuccess()) {
			// Success without data shows an error and stays on the guide without navigating.
			if (json.getData() == null) {
				ShowToast("系统异常");
				return;
			}
			LoginEntity le = WBaseAction.getResponseData(json, LoginEntity.class);
			ZhgdApplication app = ZhgdApplication.getInstance();
			// The login entity, its account and the credentials are all saved before the next
			// screen starts.
			app.saveLoginMessage(le);
			app.saveUserMessage(le.getClientAccount());
			app.saveUserName(username);
			app.savePassword(password);
			String alias = le.getClientAccount().getUsername();
			// The alias is set only when JPushUtil accepts it; tags are left null.
			if (JPushUtil.isValidTagAndAlias(alias)) {
				JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, null);
			}
			// 类型 "0" 为公司账号
			intent = new Intent(this, "0".equals(le.getClientAccount().getType()) ? CompanyEnTabActivity.class : ProjectEnTabActivity.class);
			ShowToast("登录成功");
		} else if (json.getData() != null) {
			VerifyEntity ve = WBaseAction.getResponseData(json, VerifyEntity.class);
			ShowToast("账号未验证");
			intent = new Intent(this, VerifyActivity.class);
			intent.putExtra("mobile", ve.getMobile());
			// Sent as a string because VerifyActivity reads it with getStringExtra.
			intent.putExtra("accountId", ve.getAccountId() + "");
		} else {
			ShowToast(json.getMsg());
			intent = new Intent(this, LoginActivity.class);
		}
		// Clears activities above the target if it is already in the stack, and the guide finishes
		// in every branch that gets here.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
