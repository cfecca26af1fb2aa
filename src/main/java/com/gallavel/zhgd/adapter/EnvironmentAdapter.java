/*
 * Binds environment readings to item_environmrnt rows, each showing an icon, a value, a unit and a
 * type label. getView inflates a row once and keeps its views in a ViewHolder stored as the row's
 * tag. initCellView then copies the entity at that position into those views. The list methods
 * edit dataList in place.
 */
package com.gallavel.zhgd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavel.base.WBaseAdapter;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.entity.EnvironmentEntity;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentAdapter extends WBaseAdapter {

	private List<EnvironmentEntity> dataList = new ArrayList<EnvironmentEntity>();
	/**
	 * One holder field is shared by every getView call and overwritten on each call.
	 */
	private ViewHolder holder = null;
	private Context mContext;

	public EnvironmentAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		if (position < 0 || position >= dataList.size())
			return null;
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the entity's row id when the position is in range and otherwise returns the
		// position itself.
		return (dataList != null && dataList.size() > 0 && position >= 0 && position < dataList
				.size()) ? dataList.get(position).getRowId() : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row carries its holder as its tag, so the views are looked up only when a row
		// is first inflated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext, R.layout.item_environmrnt, null);
			holder = new ViewHolder();
			holder.itemPic = (ImageView) convertView.findViewById(R.id.item_iv_weather);
			holder.itemNum = (TextView) convertView.findViewById(R.id.item_tv_value);
			holder.itemType = (TextView) convertView.findViewById(R.id.item_tv_dw);
			holder.itemTitle = (TextView) convertView.findViewById(R.id.item_tv_type);
		}
		initCellView(holder, position,  convertView);

		convertView.setTag(holder);
		return convertView;
	}

	public void initCellView(ViewHolder holder, int position, View cellView) {
		// getItem returns null outside the list, and in that case the row is left untouched.
		EnvironmentEntity item = (EnvironmentEntity) getItem(position);
		if (item != null) {
			// getPic is passed as a drawable resource id.
			holder.itemPic.setImageResource(item.getPic());
			holder.itemNum.setText(item.getNum());
			// getType goes into the unit view (item_tv_dw), and getTitle goes into the type view
			// (item_tv_type).
			holder.itemType.setText(item.getType());
			holder.itemTitle.setText(item.getTitle());
		}
	}

	public List<EnvironmentEntity> getDataList() {
		return dataList;
	}

	public void setDataList(List<EnvironmentEntity> dataList) {
		this.dataList = dataList;
	}

	public void addItem(EnvironmentEntity env) {
		dataList.add(env);
	}

	public void clearList() {
		dataList.clear();
	}

	public void addItem(List<EnvironmentEntity> envList) {
		dataList.addAll(envList);
	}

	public void addTopItem(List<EnvironmentEntity> env) {
		// The new readings go ahead of the existing ones, which keep their order.
		List<EnvironmentEntity> tmpHold = new ArrayList<EnvironmentEntity>(dataList);
		dataList.clear();
		dataList.addAll(env);
		dataList.addAll(tmpHold);
	}

	public static class ViewHolder {
	
		public ImageView itemPic;//图标
		public TextView itemNum;//数值
		public TextView itemType;//单位
		public TextView itemTitle;//类型
	}
}
