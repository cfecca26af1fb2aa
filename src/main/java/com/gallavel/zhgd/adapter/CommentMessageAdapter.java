/*
 * Binds a list of messages to rows that show an icon, a title, HTML content, a creation date and
 * an unread dot. getView inflates item_message once per row and keeps its views in a ViewHolder
 * stored as the row's tag. initCellView then fills those views from the entity at that position.
 * The list methods edit dataList in place.
 */
package com.gallavel.zhgd.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavel.base.WBaseAdapter;
import com.gallavel.util.ImageLoaderUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.entity.MessageEntity;
import com.gallavel.zhgd.util.MyDateUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentMessageAdapter extends WBaseAdapter {

	private List<MessageEntity> dataList = new ArrayList<MessageEntity>();
	/**
	 * One holder field is shared by every getView call and overwritten on each call, so it only
	 * refers to the row currently being bound.
	 */
	private ViewHolder holder = null;
	private Context mContext;

	public CommentMessageAdapter(Context context) {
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
		// Uses the entity's row id when the position is in range and otherwise falls back to the
		// position: position 5 in a 3-item list gives 5.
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
			convertView = View.inflate(mContext, R.layout.item_message, null);
			holder = new ViewHolder();
			holder.itempic = (ImageView) convertView.findViewById(R.id.item_iv_pic);
			holder.itemPoint=(ImageView) convertView.findViewById(R.id.item_iv_point);
			holder.itemTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.itemContent = (TextView) convertView.findViewById(R.id.item_tv_content);
			holder.itemTime = (TextView) convertView.findViewById(R.id.item_tv_time);
		}
		initCellView(holder, position,  convertView);

		convertView.setTag(holder);
		return convertView;
	}

	public void initCellView(ViewHolder holder, int position, View cellView) {
		// getItem returns null outside the list, and in that case the row is left exactly as it
		// was.
		MessageEntity item = (MessageEntity) getItem(position);
		if (item != null) {
			// Type "0" loads the head image when there is one, else the default head, and type "1"
			// shows the warning icon. Any other type keeps whatever image the recycled row had.
			if("0".equals(item.getType())){
				if(item.getHeadImg()!=null){
					ImageLoaderUtil.downloadImageByUrl(holder.itempic, item.getHeadImg());
				}else{
					holder.itempic.setImageResource(R.drawable.icon_head);
				}
			}else if("1".equals(item.getType())){
				holder.itempic.setImageResource(R.drawable.warning);
			}
			
			holder.itemTitle.setText(item.getTitle());
			// The content is parsed as HTML, so tags in it are rendered rather than shown as text.
			holder.itemContent.setText(Html.fromHtml(item.getContent()));
			// The creation time is a long and is formatted as a date only.
			holder.itemTime.setText(MyDateUtil.longToDate("yyyy-MM-dd", item.getCreateOn()));
			// Only "n" marks a message as unread; any other value, including null, hides the dot.
			if("n".equals(item.getIsRead())){
				holder.itemPoint.setVisibility(View.VISIBLE);
			}else{
				holder.itemPoint.setVisibility(View.GONE);
			}
		}
	}

	public List<MessageEntity> getDataList() {
		return dataList;
	}

	public void setDataList(List<MessageEntity> dataList) {
		this.dataList = dataList;
	}

	public void addItem(MessageEntity message) {
		dataList.add(message);
	}

	public void clearList() {
		dataList.clear();
	}

	public void addItem(List<MessageEntity> messageList) {
		dataList.addAll(messageList);
	}

	public void addTopItem(List<MessageEntity> messageInfo) {
		// The new messages go ahead of the existing ones, which keep their order.
		List<MessageEntity> tmpHold = new ArrayList<MessageEntity>(dataList);
		dataList.clear();
		dataList.addAll(messageInfo);
		dataList.addAll(tmpHold);
	}

	public static class ViewHolder {
	
		public TextView itemTitle;// 标题
		public TextView itemContent;// 内容
		public TextView itemTime;// 时间
		public ImageView itempic;
		public ImageView itemPoint;//红点
	}
}
