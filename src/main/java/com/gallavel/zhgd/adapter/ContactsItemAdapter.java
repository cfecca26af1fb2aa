/*
 * Binds staff members to selectable contact rows that show a head image, a sex icon, a name, a
 * mobile number, a position and a checkbox. Each entity's type field holds its selection, 1 for
 * checked and 0 for not. setDataList can mark all entities at once, initCellView sets the checkbox
 * from that field, and the checkbox listener writes it back and adjusts num. Tapping anywhere on
 * the row toggles the checkbox, which goes through the same listener.
 */
package com.gallavel.zhgd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavel.base.WBaseAdapter;
import com.gallavel.util.ImageLoaderUtil;
import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.entity.StaffEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactsItemAdapter extends WBaseAdapter {

	private List<StaffEntity> dataList = new ArrayList<StaffEntity>();
	/**
	 * One holder field is shared by every getView call and overwritten on each call.
	 */
	private ViewHolder holder = null;
	private Context mContext;
	/**
	 * 1 means select all: setDataList marks every entity checked; rows bind from the entity's type.
	 */
	private int type = 0;
	/**
	 * Changed only by the checkbox listener: +1 on check and -1 on uncheck. Entities marked by
	 * setDataList are not counted, so after setDataList(list, 1) num is 0, and unchecking one row
	 * makes it -1.
	 */
	private int num=0;

	
	public ContactsItemAdapter(Context context) {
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
		return (dataList != null && dataList.size() > 0 && position >= 0 && position < dataList
				.size()) ? dataList.get(position).getRowId() : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext, R.layout.item_item_contact, null);
			holder = new ViewHolder();
			holder.itemHead = (ImageView) convertView.findViewById(R.id.item_iv_head);
			holder.itemSex = (ImageView) convertView.findViewById(R.id.item_iv_sex);
			holder.itemName = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.itemMobile = (TextView) convertView.findViewById(R.id.item_tv_mobile);
			holder.itemPosition = (TextView) convertView.findViewById(R.id.item_tv_position);
			holder.itemCb=(CheckBox) convertView.findViewById(R.id.item_cb_contact);
			holder.llPerson = (LinearLayout) convertView.findViewById(R.id.ll_person);
		}
		initCellView(holder, position,  convertView);

		convertView.setTag(holder);
		return convertView;
	}

	public void initCellView(final ViewHolder holder, int position, View cellView) {
		final StaffEntity item = (StaffEntity) getItem(position);
		if (item != null) {
			// An empty or missing URL falls back to the default head image.
			if(StringUtil.isNotEmpty(item.getHeadImg())){
				ImageLoaderUtil.downloadImageByUrl(holder.itemHead, item.getHeadImg());
			}else{
				holder.itemHead.setImageResource(R.drawable.icon_head);
			}
			// Only "1" gives the man icon; any other value, including null, shows the woman icon.
			if("1".equals(item.getSex())){
				holder.itemSex.setImageResource(R.drawable.icon_man);
			}else{
				holder.itemSex.setImageResource(R.drawable.icon_woman);
			}
			holder.itemName.setText(item.getName());
			holder.itemMobile.setText(item.getMobile());
			// The position text takes priority; the profession is shown only when the position is
			// empty.
			if(StringUtil.isNotEmpty(item.getPosition())){
				holder.itemPosition.setText(item.getPosition());	
			}else{
				holder.itemPosition.setText(item.getProfession());
			}
			
			// Checked state comes from the entity's type, which the row's listener keeps, so a single
			// row's choice is kept when the row is bound again. The previous bind's listener is
			// dropped first, so binding changes neither num nor another entity.
			holder.itemCb.setOnCheckedChangeListener(null);
			if(item.getType()==1){//选中
				holder.itemCb.setChecked(true);
			}else{
				holder.itemCb.setChecked(false);
			}
			
			holder.itemCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						num+=1;
						item.setType(1);
					}else{
						num-=1;
						item.setType(0);
					}
				}
			});
			// Toggling the checkbox here fires the listener above, so a row tap updates num and
			// the entity's type just as a direct checkbox tap does.
			holder.llPerson.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(holder.itemCb.isChecked()){
						holder.itemCb.setChecked(false);
					}else{
						holder.itemCb.setChecked(true);
					}
				}
			});
		}
	}

	public List<StaffEntity> getDataList() {
		return dataList;
	}

	public void setDataList(List<StaffEntity> dataList,int type) {
		this.dataList = dataList;
		this.type=type;
		// Any other type leaves each entity's type as it was, so earlier selections carry over.
		// The loop iterates over the given list, which must not be null.
		if(type==1){
			for(StaffEntity staff:dataList){
				staff.setType(1);
			}
		}
	}

	public void addItem(StaffEntity staff) {
		dataList.add(staff);
	}

	public void clearList() {
		dataList.clear();
	}

	public void addItem(List<StaffEntity> staffList) {
		dataList.addAll(staffList);
	}

	public void addTopItem(List<StaffEntity> staff) {
		// The new staff go ahead of the existing ones, which keep their order.
		List<StaffEntity> tmpHold = new ArrayList<StaffEntity>(dataList);
		dataList.clear();
		dataList.addAll(staff);
		dataList.addAll(tmpHold);
	}

	public static class ViewHolder {
	
		public ImageView itemHead;//头像
		public ImageView itemSex;//性别
		public TextView itemName;//姓名
		public TextView itemMobile;//手机号
		public TextView itemPosition;//职务
		public CheckBox itemCb;//选择
		public LinearLayout llPerson;//item
	}
}
