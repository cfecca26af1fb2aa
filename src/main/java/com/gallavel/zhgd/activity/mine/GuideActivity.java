/*
 * Static guide screen: it inflates its layout and registers the back button as a click source, and
 * onViewClick handles no click itself.
 */
package com.gallavel.zhgd.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import com.gallavel.zhgd.R;
import com.gallavel.zhgd.activity.ZhgdBaseActivity;

public class GuideActivity extends ZhgdBaseActivity {

	
	private LinearLayout btnBack;

	@Override
	protected boolean initInstance() {
		
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_guide);
	}

	@Override
	protected void findViewById() {
		this.btnBack = (LinearLayout) findViewById(R.id.btn_back);
	}

	@Override
	protected void setListener() {
		this.btnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		
		
	}

	@Override
	protected void onViewClick(View v) {
		
		
	}

}
