/*
 * Binds a list of FunctionEntity items to list rows that show an icon and a name. getView inflates
 * item_project_function only when no recycled row is offered, keeps the image and title views in a
 * ViewHolder stored as the row's tag, and passes them to initCellView, which looks the entity up
 * by position. The items live in dataList, which the add, clear and set methods change in place;
 * none of these methods calls notifyDataSetChanged, so the owner has to trigger the refresh.
 */
package com.gallavel.zhgd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavel.base.WBaseAdapter;
import com.gallavel.util.ImageLoaderUtil;
import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.entity.FunctionEntity;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends WBaseAdapter {
	private Context mContext;
	private List<FunctionEntity> dataList = new ArrayList<FunctionEntity>();

	public FunctionAdapter(Context c) {
		this.mContext = c;
	}
  

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null rather than an exception; initCellView then leaves the
		// row's views as they were.
		return position >= 0 && position < dataList.size() ? dataList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// A valid position returns the entity's row id; any other position is returned unchanged,
		// so position 5 in a three-item list yields 5.
		return (dataList != null && dataList.size() > 0)
				&& (position >= 0 && position < dataList.size()) ? dataList
				.get(position).getRowId() : position;

	}

	/**
	 * Shared holder slot that getView overwrites before every use; it only carries the holder of
	 * the row currently being bound.
	 */
	private ViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext,
					R.layout.item_project_function, null);
			holder = new ViewHolder();
			holder.itempic = (ImageView) convertView.findViewById(R.id.item_iv_function);
			holder.itemTitle = (TextView) convertView.findViewById(R.id.item_tv_function);
			
		}
		initCellView(holder, position, convertView);
		// Needed for a freshly inflated row so that the next recycle of this view finds its holder
		// through getTag.
		convertView.setTag(holder);
		return convertView;
	}

	public void initCellView(ViewHolder holder, int position, View cellView) {
		FunctionEntity entity = (FunctionEntity) getItem(position);
		if (entity != null) {

			// A non-empty icon string is loaded as an image URL; otherwise the drawable is cleared
			// so a recycled row does not keep the previous item's icon.
			if(StringUtil.isNotEmpty(entity.getFontIcon())){
				ImageLoaderUtil.downloadImageByUrl(holder.itempic, entity.getFontIcon());
			}else{
				holder.itempic.setImageDrawable(null);
			}
			holder.itemTitle.setText(entity.getFunctionName());
		}
	}

	public static class ViewHolder {
		public ImageView itempic;//图片
		public TextView itemTitle;//标题
	}

	public List<FunctionEntity> getDataList() {
		return dataList;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later addItem or clearList calls change that
	 * same list.
	 */
	public void setDataList(List<FunctionEntity> dataList) {
		this.dataList = dataList;
	}

	public void addItem(FunctionEntity function) {
		dataList.add(function);
	}

	public void clearList() {
		dataList.clear();
	}

	public void addItem(List<FunctionEntity> functionList) {
		dataList.addAll(functionList);
	}

	/**
	 * Prepends the given items while keeping the existing order behind them: with [A, B] held and
	 * [C] passed, the list becomes [C, A, B].
	 */
	public void addTopItem(List<FunctionEntity> functionList) {
		List<FunctionEntity> tmpHold = new ArrayList<FunctionEntity>(dataList);
		dataList.clear();
		dataList.addAll(functionList);
		dataList.addAll(tmpHold);

	}

}
