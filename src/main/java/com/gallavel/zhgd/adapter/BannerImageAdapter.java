/*
 * Feeds banner images to an endlessly scrolling view. getCount reports Integer.MAX_VALUE so the
 * view can keep scrolling. getView maps each position onto the list with a modulo and loads that
 * entry's link URL into the row's image through ImageLoaderUtil. The remaining methods edit the
 * list in place.
 */
package com.gallavel.zhgd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallavel.base.WBaseAdapter;
import com.gallavel.local.BannerEntity;
import com.gallavel.util.ImageLoaderUtil;
import com.gallavel.zhgd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告图片滚动
 */
public class BannerImageAdapter extends WBaseAdapter {

	private static final String TAG = BannerImageAdapter.class.getSimpleName();
	private List<BannerEntity> dataList = new ArrayList<BannerEntity>();// 广告集合
	private Context mContext;
	private LayoutInflater mInflater;

	public BannerImageAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public BannerImageAdapter(Context context, List<BannerEntity> list) {
		mContext = context;
		// The caller's list is stored, not copied, so later edits through addItem or clearList
		// change that same list.
		dataList = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// This pairs with the modulo in getView. getItem and getItemId still use the raw position,
		// so beyond the list size they return null and the position itself.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		if (position < 0 || position >= dataList.size())
			return null;
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (dataList != null && dataList.size() > 0 && position >= 0 && position < dataList
				.size()) ? dataList.get(position).getRowId() : position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_ad_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.imgView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (dataList != null && dataList.size() > 0) {
			// Wraps the position onto the list: with 3 banners, position 7 gives index 1. The size
			// check keeps the modulo from dividing by zero. With an empty list no image is loaded,
			// so a recycled row keeps its old picture.
			int index = position % dataList.size();
			// A null link is passed on as an empty string.
			ImageLoaderUtil.downloadImage(
					holder.image,
					(dataList.get(index).getLinkUrl() != null && !"".equals(dataList
							.get(index).getLinkUrl())) ? dataList.get(index)
							.getLinkUrl() : ""); // 下载图片
		}
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// The holder is stored on the row so the else branch above can fetch it when the row is
		// recycled.
		convertView.setTag(holder);
		return convertView;
	}

	/* private view holder class */
	private class ViewHolder {
		private ImageView image;
	}

	public List<BannerEntity> getDataList() {
		return dataList;
	}

	public void setDataList(List<BannerEntity> dataList) {
		this.dataList = dataList;
	}

	public void addItem(BannerEntity banner) {
		dataList.add(banner);
	}

	public void clearList() {
		dataList.clear();
	}

	public void addItem(List<BannerEntity> bannerList) {
		dataList.addAll(bannerList);
	}

	public void addTopItem(List<BannerEntity> bannerList) {
		// Copies the current entries before clearing, so the new banners come first and the old
		// ones follow in their former order.
		List<BannerEntity> tmpHold = new ArrayList<BannerEntity>(dataList);
		dataList.clear();
		dataList.addAll(bannerList);
		dataList.addAll(tmpHold);
	}

}
