/*
 * Shows system (CMS) messages in a pull-to-refresh list hosted by MessageActivity.
 * SystemMessageAction receives this fragment and loads the data. notifyDataSetChanged and
 * onRefreshComplete are the public entry points it can use to push results back. The first load
 * and each pull-down call GetSystemList with "1", and each pull-up calls it with "0". Tapping a
 * row opens a web view for that entry's CMS id. The action and adapter are built either in the
 * one-argument constructor or, after a no-argument construction, in onAttach.
 */
package com.gallavel.zhgd.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.action.message.SystemMessageAction;
import com.gallavel.zhgd.activity.ZhgdActivityUtil;
import com.gallavel.zhgd.adapter.SystemMessageAdapter;
import com.gallavel.zhgd.entity.CmsEntity;

import java.util.List;

/** 
 * @Title: SystemMessageFragment.java 
 */
public class SystemMessageFragment extends Fragment {
	private SystemMessageAdapter messageAdapter;
	private MessageActivity mActivity;
	private SystemMessageAction systemMessageAction;
	private PullToRefreshListView lvSystem;
	private TextView tvNon;
	private View viewLine;

	/**
	 * Builds the action and adapter right away, so the guard in onAttach skips rebuilding them.
	 */
	public SystemMessageFragment(MessageActivity mActivity) {
		this.mActivity = mActivity;
		systemMessageAction = new SystemMessageAction(this, mActivity);
		messageAdapter = new SystemMessageAdapter(mActivity);
	}

	/**
	 * Used when the system restores the fragment; onAttach then builds the action and adapter.
	 */
	public SystemMessageFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs only when the no-argument constructor was used. The cast requires the host to be a
		// MessageActivity.
		if (mActivity == null) {
			mActivity = (MessageActivity) activity;
			systemMessageAction = new SystemMessageAction(this, mActivity);
			messageAdapter = new SystemMessageAdapter(mActivity);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater
				.inflate(R.layout.act_frag_list, container, false);
		tvNon = (TextView) view.findViewById(R.id.tv_no_detail);
		viewLine = view.findViewById(R.id.view_line);
		// 初始化列表
		lvSystem = (PullToRefreshListView) view
				.findViewById(R.id.lv_message_list);
		// The adapter is attached before any data arrive and stays empty until
		// notifyDataSetChanged gives it a list.
		lvSystem.setAdapter(messageAdapter);
		setListener();
		// BOTH turns on both gestures handled below, pull-down and pull-up.
		lvSystem.setMode(PullToRefreshBase.Mode.BOTH);
		lvSystem.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The label shows the current date and time, abbreviated.
				String label = DateUtils.formatDateTime(mActivity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);// 更新时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down sends the same argument as the first load.
				systemMessageAction.GetSystemList("1");
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mActivity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);// 更新时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				systemMessageAction.GetSystemList("0");
			}
		});
		// The first load runs every time the view is created, so a recreated view fetches again.
		systemMessageAction.GetSystemList("1");
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 刷新数据
	 * 
	 * @param list
	 */
	public void notifyDataSetChanged(List<CmsEntity> list) {
		// list must not be null. A non-empty list replaces the adapter's data and shows the
		// divider line. An empty list hides the list and the divider and shows the tv_no_detail
		// text.
		if (list.size() > 0) {
			messageAdapter.setDataList(list);
			messageAdapter.notifyDataSetChanged();
			viewLine.setVisibility(View.VISIBLE);
			tvNon.setVisibility(View.GONE);
		} else {
			tvNon.setVisibility(View.VISIBLE);
			lvSystem.setVisibility(View.GONE);
			viewLine.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新完毕
	 */
	public void onRefreshComplete() {
		// Stops the refresh indicator started by either pull gesture.
		lvSystem.onRefreshComplete();
	}

	/**
	 * 监听item
	 */
	public void setListener() {
		// 系统消息点击
		lvSystem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 获取数据
				CmsEntity systemEntity = (CmsEntity) parent.getAdapter()
						.getItem(position);
				// The page address is the fixed base with the entry's CMS id appended.
				ZhgdActivityUtil.goWebView(mActivity, "系统消息", "http://h5.portal.example/#/cms/sys/"
						+ systemEntity.getCmsId(), "");
			}
		});

	}
}
