package com.gallavel.plugins.imagePreiview.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallavel.base.WBaseAdapter;
import com.gallavel.base.library.R;
import com.gallavel.plugins.imagePreiview.activity.ImagePreviewActivity;
import com.gallavel.plugins.imagePreiview.entity.ImgEntity;
import com.gallavel.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for an image flow. With infinite loop on, it reports Integer.MAX_VALUE items and maps
 * positions back into the list by modulo.
 */
public class ImageFlowAdapter extends WBaseAdapter {

	private static final String TAG = ImageFlowAdapter.class.getSimpleName();
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ImgEntity> dataList = new ArrayList<ImgEntity>();
	private ViewHolder holder = null;
	private String[] imageUrls;
	private boolean isInfiniteLoop;
	private int size;

	public ImageFlowAdapter(Context ctx, List<ImgEntity> dataList) {
		mContext = ctx;
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept, not copied, so the add and clear methods change it too.
		this.dataList = dataList;
		if(this.dataList != null){
			size  = this.dataList.size();
		}
		// This local size shadows the field. imageUrls is a snapshot; the preview builds its URLs
		// from the list when tapped, so later list changes reach it.
		int size = this.dataList.size();
		String array [] = new String[size]; 
		for(int i = 0; i < size; i ++){
			array[i] = this.dataList.get(i).getImgUrl();
		}
		this.imageUrls = array;
		this.isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		return isInfiniteLoop ? Integer.MAX_VALUE : dataList.size();
	}

	private int getPosition(int position) {
		// With 3 images, position 7 maps to 1. The list's current size, as items come and go.
		return isInfiniteLoop ? position % dataList.size() : position;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getView, positions here do not wrap: anything past the list gives null.
		return position >= 0 && position < dataList.size() ? dataList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Falls back to the position itself when it is out of range.
		return dataList != null && dataList.size() > 0 && position >= 0
				&& position < dataList.size() ? dataList.get(position)
				.getRowId() : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.img_flow_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.detail_imgView);
		} else {
			// The holder is stored as the tag at the end of getView, so a recycled view always
			// carries one.
			holder = (ViewHolder) convertView.getTag();
		}
		if (dataList != null && dataList.size() > 0) {
			int count = dataList.size();
			Log.i("holder image", "holder.image"+holder.image+"url"+dataList.get(getPosition(position)).getImgUrl());
			// position % count wraps large positions into the list. A null or empty URL is passed as
			// an empty string.
			ImageLoaderUtil.downloadImage(holder.image, dataList.get(position % count)
					.getImgUrl() != null &&  !"".equals(dataList.get(position % count)
									.getImgUrl()) ? dataList.get(position % count)
					.getImgUrl() :  "");

			holder.image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Passes the wrapped position: the picture this row shows, among the list's URLs now.
					String[] urls = new String[dataList.size()];
					for (int i = 0; i < urls.length; i++) {
						urls[i] = dataList.get(i).getImgUrl();
					}
					ImagePreviewActivity.showImagePrivew(mContext, getPosition(position),
							urls);
				}
			});
		}
		convertView.setTag(holder);
		return convertView;
	}

	public static class ViewHolder {
		private ImageView image;
	}

	/**
	 * @return the dataList
	 */
	public List<ImgEntity> getDataList() {
		return dataList;
	}

	/**
	 * @param dataList
	 *            the dataList to set
	 */
	public void setDataList(List<ImgEntity> dataList) {
		this.dataList = dataList;
	}

	// 添加一个元素
	public void addItem(ImgEntity img) {
		dataList.add(img);
	}
	/**
	 * 清除列表
	 */
	public void clearList(){
		dataList.clear();
	}
	// 添加多个元素
	public void addItem(List<ImgEntity> imgList) {
		dataList.addAll(imgList);
	}
	
	/**
	 * 头部加入
	 * 
	 * @param imgList
	 */
	public void addTopItem(List<ImgEntity> imgList) {
		// The old items are copied before clearing so they can be re-added after the new ones,
		// which then come first.
		List<ImgEntity> tmpHold = new ArrayList<ImgEntity>(this.dataList);
		this.dataList.clear();
		this.dataList.addAll(imgList);
		this.dataList.addAll(tmpHold);
	}


	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this so the call can be chained.
	 */
	public ImageFlowAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

}
