/*
 * Binds ProjectEntity items to rows that show the project name on a coloured background, together
 * with the contact, address and planned start date. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag and calls initCellView to fill the row from the entity at that
 * position. Backgrounds come from a fixed array of ten drawables and repeat every ten rows. The
 * add, clear and set methods change dataList in place without notifying observers.
 */
package com.gallavel.zhgd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallavel.base.WBaseAdapter;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.entity.ProjectEntity;
import com.gallavel.zhgd.util.MyDateUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectAdapter extends WBaseAdapter {
	private Context mContext;
	private List<ProjectEntity> dataList = new ArrayList<>();
	/**
	 * Ten background drawables, picked by row position; the array length sets the cycle length
	 * used in initCellView.
	 */
	private int[] backColor=new int[]{R.drawable.tv_bg_part,R.drawable.tv_bg_part1,
			R.drawable.tv_bg_part2,R.drawable.tv_bg_part3,R.drawable.tv_bg_part4,
			R.drawable.tv_bg_part5,R.drawable.tv_bg_part6,R.drawable.tv_bg_part7,
			R.drawable.tv_bg_part8,R.drawable.tv_bg_part9};

	public ProjectAdapter(Context c) {
		this.mContext = c;
	}
  

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the list give null, and initCellView then binds nothing.
		return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The entity's row id is used for valid positions; otherwise the position is returned as
		// the id.
		return (dataList != null && dataList.size() > 0)
				&& (position >= 0 && position < dataList.size()) ? dataList
				.get(position).getRowId() : position;

	}

	/**
	 * Reused slot that getView reassigns before each use.
	 */
	private ViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext, R.layout.item_home_project, null);
			holder = new ViewHolder();
			holder.itemName = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.itemManager = (TextView) convertView.findViewById(R.id.item_tv_manager);
			holder.itemAddress = (TextView) convertView.findViewById(R.id.item_tv_address);
			holder.itemTime = (TextView) convertView.findViewById(R.id.item_tv_time);

		}
		initCellView(holder, position, convertView);
		// Attaches the holder to a newly inflated row so that a later recycle can find it.
		convertView.setTag(holder);
		return convertView;
	}

	public void initCellView(ViewHolder holder, int position, View cellView) {
		ProjectEntity entity = (ProjectEntity) getItem(position);
		if (entity != null) {
			holder.itemManager.setText(entity.getContacts());
			// Positions 0 to 9 use backColor[position], and positions 10 to 19 wrap around:
			// position 13 uses index 3. Positions from 20 on wrap by the remainder: 23 uses index 3.
			if(position<backColor.length){
				holder.itemName.setBackgroundResource(backColor[position]);//设置背景
			}else if(position>=backColor.length&&position<backColor.length*2){
				holder.itemName.setBackgroundResource(backColor[position-backColor.length]);//设置背景
			}else{
				// All three branches yield position modulo the array length; for example, row 27
				// uses index 7.
				holder.itemName.setBackgroundResource(backColor[position%backColor.length]);//设置背景
			}
			holder.itemName.setText(entity.getName());
			holder.itemAddress.setText(entity.getAddress());
			// Shows the planned start time in the year.month.day pattern.
			holder.itemTime.setText(MyDateUtil.longToDate("yyyy.MM.dd",entity.getPlannedStartTime()));
		}
	}

	public static class ViewHolder {
		public TextView itemAddress;//地址
		public TextView itemManager;//项目经理
		public TextView itemTime;//开始时间（计划）创建时间
		public TextView itemName;//项目名称
	}

	public List<ProjectEntity> getDataList() {
		return dataList;
	}

	/**
	 * Keeps a reference to the caller's list, so later edits through this adapter change that
	 * list.
	 */
	public void setDataList(List<ProjectEntity> dataList) {
		this.dataList = dataList;
	}

	public void addItem(ProjectEntity project) {
		dataList.add(project);
	}

	public void clearList() {
		dataList.clear();
	}

	public void addItem(List<ProjectEntity> projectList) {
		dataList.addAll(projectList);
	}

	/**
	 * Puts the new items ahead of the current ones: with [P1, P2] held and [P3] passed, the result
	 * is [P3, P1, P2].
	 */
	public void addTopItem(List<ProjectEntity> projectList) {
		List<ProjectEntity> tmpHold = new ArrayList<>(dataList);
		dataList.clear();
		dataList.addAll(projectList);
		dataList.addAll(tmpHold);

	}

}
