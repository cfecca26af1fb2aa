/*
 * Lists staff messages in a pull-to-refresh list and opens a message's detail on tap. The action
 * and adapter are built either by the constructor that takes the MessageActivity or, after a
 * system restore, in onAttach; onCreateView wires the list and asks CommentMessageAction for the
 * current staff member's messages. notifyDataSetChanged shows the list or, when it is empty, an
 * empty notice, and onRefreshComplete ends the pull animation.
 */
package com.gallavel.zhgd.activity.message;

import android.app.Activity;
import android.content.Intent;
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
import com.gallavel.zhgd.action.message.CommentMessageAction;
import com.gallavel.zhgd.adapter.CommentMessageAdapter;
import com.gallavel.zhgd.app.ZhgdApplication;
import com.gallavel.zhgd.entity.MessageEntity;

import java.util.List;

/** 
 * @Title: CommentMessageFragment.java 
 * 员工消息列表
 */
public class CommentMessageFragment extends Fragment {
	private CommentMessageAdapter messageAdapter;
	private MessageActivity mActivity;
	private CommentMessageAction commentMessageAction;
	private PullToRefreshListView lvComment;
	private TextView tvNon;
	private View viewLine;

	/**
	 * Builds the action and adapter at once so both exist before onCreateView attaches the
	 * adapter.
	 */
	public CommentMessageFragment(MessageActivity mActivity) {
		this.mActivity = mActivity;
		commentMessageAction = new CommentMessageAction(this, mActivity);
		messageAdapter = new CommentMessageAdapter(mActivity);
	}

	/**
	 * Used when the system restores the fragment; onAttach then builds the action and adapter.
	 */
	public CommentMessageFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only a fragment made by the no-argument constructor reaches this branch, so a
		// constructed one keeps its own action and adapter.
		if (mActivity == null) {
			mActivity = (MessageActivity) activity;
			commentMessageAction = new CommentMessageAction(this, mActivity);
			messageAdapter = new CommentMessageAdapter(mActivity);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.act_frag_list, container, false);
		tvNon = (TextView) view.findViewById(R.id.tv_no_detail);
		viewLine = view.findViewById(R.id.view_line);
		lvComment = (PullToRefreshListView) view.findViewById(R.id.lv_message_list);
		// The adapter is attached empty; data arrives later through notifyDataSetChanged.
		lvComment.setAdapter(messageAdapter);
		setListener();
		// "1" 下拉重新加载第一页，"0" 上拉加载下一页
		lvComment.setMode(PullToRefreshBase.Mode.BOTH);
		lvComment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The label shows the current date and time in abbreviated form.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getLabel());
				getCommentList("1");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getLabel());
				getCommentList("0");
			}
		});
		// 打开时加载第一页
		getCommentList("1");
		return view;
	}

	private String getLabel() {
		return DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);// 更新时间
	}

	private void getCommentList(String pullUp) {
		// The staff id of the logged-in account is sent as a string alongside the page flag.
		commentMessageAction.GetCommentList(pullUp,
				ZhgdApplication.getInstance().getLoginMessage().getClientAccount().getStaffId() + "");
	}

	/**
	 * 刷新数据
	 */
	public void notifyDataSetChanged(List<MessageEntity> list) {
		// The list must not be null; an empty list hides the list view and its divider and shows
		// the empty notice, leaving the adapter's previous data in place.
		if (list.size() > 0) {
			messageAdapter.setDataList(list);
			messageAdapter.notifyDataSetChanged();
			lvComment.setVisibility(View.VISIBLE);
			viewLine.setVisibility(View.VISIBLE);
			tvNon.setVisibility(View.GONE);
		} else {
			tvNon.setVisibility(View.VISIBLE);
			lvComment.setVisibility(View.GONE);
			viewLine.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新完毕
	 */
	public void onRefreshComplete() {
		// Has to follow each refresh request, or the pull indicator keeps spinning.
		lvComment.onRefreshComplete();
	}

	/**
	 * 员工消息点击：打开消息详情
	 */
	public void setListener() {
		lvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MessageEntity messageEntity = (MessageEntity) parent.getAdapter().getItem(position);
				Intent intent = new Intent(mActivity, MessageDetailActivity.class);
				// The message id goes as a string and type as the int 1, so the detail page has to
				// read them with matching getters.
				intent.putExtra("messageId", messageEntity.getMessageId() + "");
				intent.putExtra("type", 1);
				mActivity.startActivity(intent);
			}
		});
	}
}
