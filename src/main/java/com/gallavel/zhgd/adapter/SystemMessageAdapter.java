/*
 * Binds CmsEntity items to message rows that show a fixed system-message icon, a title, content
 * parsed as HTML and a creation date. getView inflates item_message only when no view is recycled,
 * caches the four views in a ViewHolder set as the row's tag, and calls initCellView for the
 * entity at that position. The list held in dataList is changed in place by the add, clear and set
 * methods, none of which notifies observers.
 */
package com.gallavel.zhgd.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavel.base.WBaseAdapter;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.entity.CmsEntity;
import com.gallavel.zhgd.util.MyDateUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends WBaseAdapter {
	private Context mContext;
	private List<CmsEntity> dataList = new ArrayList<CmsEntity>();

	public SystemMessageAdapter(Context c) {
		this.mContext = c;
	}
  

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null, so initCellView leaves the row unbound.
		return position >= 0 && position < dataList.size() ? dataList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Valid positions map to the entity's row id; any other position is used as its own id.
		return (dataList != null && dataList.size() > 0)
				&& (position >= 0 && position < dataList.size()) ? dataList
				.get(position).getRowId() : position;

	}

	/**
	 * Shared holder slot, overwritten on every getView call.
	 */
	private ViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext,
					R.layout.item_message, null);
			holder = new ViewHolder();
			holder.itempic = (ImageView) convertView.findViewById(R.id.item_iv_pic);
			holder.itemTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.itemContent = (TextView) convertView.findViewById(R.id.item_tv_content);
			holder.itemTime = (TextView) convertView.findViewById(R.id.item_tv_time);
			
		}
		initCellView(holder, position, convertView);
		// Required for newly inflated rows so that recycling can recover the holder.
		convertView.setTag(holder);
		return convertView;
	}

	public void initCellView(ViewHolder holder, int position, View cellView) {
		CmsEntity entity = (CmsEntity) getItem(position);
		if (entity != null) {
			holder.itempic.setImageResource(R.drawable.icon_system_message);
			holder.itemTitle.setText(entity.getTitle());
			// The content is treated as HTML markup, so tags in it appear as styled text rather
			// than literally.
			holder.itemContent.setText(Html.fromHtml(entity.getContent()));
			// Shows the creation time as year-month-day.
			holder.itemTime.setText(MyDateUtil.longToDate("yyyy-MM-dd",entity.getCreateOn()));
		}
	}

	public static class ViewHolder {
		public ImageView itempic;//图片
		public TextView  itemTitle;//标题
		public TextView  itemContent;//内容
		public TextView  itemTime;//时间
	}

	public List<CmsEntity> getDataList() {
		return dataList;
	}

	/**
	 * Uses the given list directly, not a copy.
	 */
	public void setDataList(List<CmsEntity> dataList) {
		this.dataList = dataList;
	}

	public void addItem(CmsEntity cms) {
		dataList.add(cms);
	}

	public void clearList() {
		dataList.clear();
	}

	public void addItem(List<CmsEntity> cmsList) {
		dataList.addAll(cmsList);
	}

	/**
	 * Places the new messages before the existing ones: with [M1] held and [M2, M3] passed, the
	 * result is [M2, M3, M1].
	 */
	public void addTopItem(List<CmsEntity> cmsList) {
		List<CmsEntity> tmpHold = new ArrayList<CmsEntity>(dataList);
		dataList.clear();
		dataList.addAll(cmsList);
		dataList.addAll(tmpHold);

	}

}
