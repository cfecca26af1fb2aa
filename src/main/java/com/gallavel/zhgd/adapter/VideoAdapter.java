/*
 * Binds VideoEntity items to rows that show a location, a project name and a signal label whose
 * visibility follows the entity state. getView recycles rows through a ViewHolder stored as the
 * tag and fills them in initCellView using the entity at that position. The add, clear and set
 * methods change dataList in place and do not notify observers, so the owner must refresh the
 * list.
 */
package com.gallavel.zhgd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallavel.base.WBaseAdapter;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends WBaseAdapter {
	private Context mContext;
	private List<VideoEntity> dataList = new ArrayList<>();

	public VideoAdapter(Context c) {
		this.mContext = c;
	}
  

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for positions outside the list; the row is then left as it was.
		return position >= 0 && position < dataList.size() ? dataList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Returns the entity's row id when the position is valid, or the raw position otherwise.
		return (dataList != null && dataList.size() > 0)
				&& (position >= 0 && position < dataList.size()) ? dataList
				.get(position).getRowId() : position;

	}

	/**
	 * Holder slot that is reassigned on each getView call before it is read.
	 */
	private ViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext,
					R.layout.item_video, null);
			holder = new ViewHolder();
			holder.itemAddress = (TextView) convertView.findViewById(R.id.item_tv_address);
			holder.itemProject = (TextView) convertView.findViewById(R.id.item_tv_project);
			holder.itemSignal = (TextView) convertView.findViewById(R.id.item_tv_signal);
		}
		initCellView(holder, position, convertView);
		// Tags newly inflated rows with their holder so that later recycles can use it.
		convertView.setTag(holder);
		return convertView;
	}

	public void initCellView(ViewHolder holder, int position, View cellView) {
		VideoEntity entity = (VideoEntity) getItem(position);
		if (entity != null) {
			holder.itemAddress.setText(entity.getPosition());
			holder.itemProject.setText(entity.getProjectName());
			// Only the state string "0" hides the signal label; any other value, including null,
			// shows it, and the label is set both ways so recycled rows are correct.
			if("0".equals(entity.getState())){
				holder.itemSignal.setVisibility(View.GONE);
			}else{
				holder.itemSignal.setVisibility(View.VISIBLE);
			}

		}
	}

	public static class ViewHolder {
		public TextView itemAddress;//地址
		public TextView itemProject;//项目
		public TextView  itemSignal;//信号
	}

	public List<VideoEntity> getDataList() {
		return dataList;
	}

	/**
	 * Stores the caller's list by reference.
	 */
	public void setDataList(List<VideoEntity> dataList) {
		this.dataList = dataList;
	}

	public void addItem(VideoEntity video) {
		dataList.add(video);
	}

	public void clearList() {
		dataList.clear();
	}

	public void addItem(List<VideoEntity> videoList) {
		dataList.addAll(videoList);
	}

	/**
	 * Prepends the new videos while keeping the old order: with [V1, V2] held and [V3] passed, the
	 * list becomes [V3, V1, V2].
	 */
	public void addTopItem(List<VideoEntity> videoList) {
		List<VideoEntity> tmpHold = new ArrayList<>(dataList);
		dataList.clear();
		dataList.addAll(videoList);
		dataList.addAll(tmpHold);

	}

}
