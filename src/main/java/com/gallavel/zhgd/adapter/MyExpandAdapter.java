/*
 * Shows contact groups as an expandable list, with a checkbox on each group and on each staff
 * member, and keeps the two levels of selection in step. The selection state is stored in the data
 * itself: a type of 1 on a ContactsTypeEntity or StaffEntity means checked and 0 means unchecked.
 * Tapping a group's checkbox sets the same state on all of its children. Tapping a person row
 * flips that child and then recomputes the group, which counts as checked only when every child is
 * checked. Both handlers end with notifyDataSetChanged so the visible rows are rebound from the
 * updated entities. Group data comes from the constructor or from setList.
 */
package com.gallavel.zhgd.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavel.util.ImageLoaderUtil;
import com.gallavel.util.StringUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.entity.ContactsTypeEntity;
import com.gallavel.zhgd.entity.StaffEntity;

import java.util.List;

/**
 * 自定义适配器
 *
 */

public class MyExpandAdapter extends BaseExpandableListAdapter {
    /**
     * Group list; it stays null when the one-argument constructor is used, until setList supplies
     * it.
     */
    private List<ContactsTypeEntity> list;

    private Activity mContext;

    public MyExpandAdapter(Activity context, List<ContactsTypeEntity> list) {
        this.list = list;
        mContext = context;
    }

    /**
     * Leaves list null; getGroupCount reports 0 until setList is called.
     */
    public MyExpandAdapter(Activity context) {
        mContext = context;
    }

    /**
     * 获取组的个数
     *
     * @return
     */
    @Override
    public int getGroupCount() {
        // A null list counts as no groups, so the view can be shown before data arrives.
        return list != null ? list.size() : 0;
    }

    /**
     * 获取指定组中的子元素个数
     *
     * @param groupPosition
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        // Returns 0 when the group list is null or empty, when the group itself is null, or when
        // the group's child list is null.
        if (list != null && list.size() != 0 && list.get(groupPosition) != null && list.get(groupPosition).getList() != null) {
            size = list.get(groupPosition).getList().size();
            if (size == 0) {
                size = 0;
            }
        }
        return size;
    }

    /**
     * 获取指定组中的数据
     *
     * @param groupPosition
     * @return
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Gives null only for an empty list; initGroupView then skips binding.
        return list.size() != 0 ? list.get(groupPosition) : null;
    }

    /**
     * 获取指定组中的指定子元素数据
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes straight into the group's child list, so a null entry comes back as null and
        // initChildView skips that row.
        StaffEntity in = list.get(groupPosition).getList().get(childPosition);
        if (in == null) {
            in = null;
        }
        return in;
    }

    /**
     * 获取指定组的ID，这个组ID必须是唯一的
     *
     * @param groupPosition
     * @return
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are their positions, which is why hasStableIds reports false.
        return groupPosition;

    }

    /**
     * 获取指定组中的指定子元素ID
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获取显示指定组的视图对象
     *
     * @param groupPosition 组位置
     * @param isExpanded    该组是展开状态还是伸缩状态
     * @param convertView   重用已有的视图对象
     * @param parent        返回的视图对象始终依附于的视图组
     * @return
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            holder = new GroupViewHolder(convertView);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow is set on every bind because a recycled group view may come from a group in
        // the other expanded state.
        if (isExpanded) {//group是否展开状态
            holder.groupIv.setImageResource(R.drawable.icon_down);
        } else {
            holder.groupIv.setImageResource(R.drawable.icon_go);
        }

        initGroupView(holder, groupPosition, convertView);

        return convertView;
    }

    /**
     * Fills in the title and checkbox from the group entity, and installs a click handler that
     * captures this entity and holder.
     */
    public void initGroupView(final GroupViewHolder holder, int groupPosition, View cellView) {
        final ContactsTypeEntity entity = (ContactsTypeEntity) getGroup(groupPosition);
        if (entity != null) {
            holder.groupTitle.setText(entity.getTitle());
            // The checkbox mirrors the stored type, so a recycled view cannot show another group's
            // check state.
            if (1 == entity.getType()) {
                holder.groupCb.setChecked(true);
            } else {
                holder.groupCb.setChecked(false);
            }
            // A new listener replaces any earlier one on this recycled checkbox, so the tap always
            // acts on the group now bound to it.
            holder.groupCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (1 == entity.getType()) {
                        holder.groupCb.setChecked(false);
                        entity.setType(0);
                        List<StaffEntity> childlist = entity.getList();
                        if (childlist != null) {
                            for (StaffEntity inSub : childlist) {
                                inSub.setType(0);
                            }
                        }
                    } else {
                        holder.groupCb.setChecked(true);
                        entity.setType(1);
                        List<StaffEntity> childlist = entity.getList();
                        if (childlist != null) {
                            for (StaffEntity inSub : childlist) {
                                inSub.setType(1);
                            }
                        }
                    }
                    // Rebinds the visible rows so the children's checkboxes show the type values
                    // just written.
                    notifyDataSetChanged();

                }
            });
        }

    }

    /**
     * 获取一个视图对象，显示指定组中的指定子元素数据。
     *
     * @param groupPosition 组位置
     * @param childPosition 子元素位置
     * @param isLastChild   子元素是否处于组中的最后一个
     * @param convertView   重用已有的视图(View)对象
     * @param parent        返回的视图(View)对象始终依附于的视图组
     * @return
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_item_contact, null);
            holder = new ChildViewHolder(convertView);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        initChildView(holder, groupPosition, childPosition, convertView);
        return convertView;
    }

    /**
     * Binds one staff member and installs the row click handler that toggles the child and
     * recalculates its group.
     */
    public void initChildView(final ChildViewHolder holder, final int groupPosition, final int childPosition, View cellView) {
        final ContactsTypeEntity group = (ContactsTypeEntity) getGroup(groupPosition);
        final StaffEntity entity = (StaffEntity) getChild(groupPosition, childPosition);

        if (entity != null) {
            // A non-empty head image string is loaded as a URL; otherwise the default head icon is
            // shown.
            if(StringUtil.isNotEmpty(entity.getHeadImg())){
                ImageLoaderUtil.downloadImageByUrl(holder.itemHead, entity.getHeadImg());
            }else{
                holder.itemHead.setImageResource(R.drawable.icon_head);
            }

            // Only the string "1" selects the male icon; any other value, including null, shows
            // the female icon.
            if("1".equals(entity.getSex())){
                holder.itemSex.setImageResource(R.drawable.icon_man);
            }else{
                holder.itemSex.setImageResource(R.drawable.icon_woman);
            }
            holder.itemName.setText(entity.getName());
            holder.itemMobile.setText(entity.getMobile());
            // Falls back to the profession text when the position text is empty.
            if(StringUtil.isNotEmpty(entity.getPosition())){
                holder.itemPosition.setText(entity.getPosition());
            }else{
                holder.itemPosition.setText(entity.getProfession());
            }

            if (entity.getType() == 1) {
                holder.itemCb.setChecked(true);
            } else {
                holder.itemCb.setChecked(false);
            }
            // The checkbox does not toggle on its own tap; its state changes only through the row
            // listener below, which keeps it in step with the entity.
            holder.itemCb.setClickable(false);
            holder.llPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reading the checkbox is equivalent to reading the entity type, since the
                    // binding above set one from the other.
                    if (holder.itemCb.isChecked()) {
                        holder.itemCb.setChecked(false);
                        entity.setType(0);
                    } else {
                        holder.itemCb.setChecked(true);
                        entity.setType(1);
                    }
                    // Counts checked children after the toggle: with three children of which two
                    // are checked, the group type becomes 0; checking the third makes n equal 3,
                    // and the type becomes 1.
                    int n = 0;
                    ContactsTypeEntity typeEntity = list.get(groupPosition);
                    List<StaffEntity> childList = typeEntity.getList();
                    for (StaffEntity sub : childList) {
                        if (sub.getType() == 1) {
                            n++;
                        }
                    }
                    if (n == childList.size()) {
                        typeEntity.setType(1);
                    } else {
                        typeEntity.setType(0);
                    }
                    // Redraws so the group checkbox reflects the recomputed group type.
                    notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * 设置子元素是否可用
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 设置分组数据
     * @param list
     */
    public void setList(List<ContactsTypeEntity> list) {
        // Replaces the group list without notifying; the caller has to refresh the view
        // afterwards.
        this.list = list;
    }

    /**
     * Holder for a staff row; the constructor stores itself as the view's tag so getChildView can
     * reuse it when the view is recycled.
     */
    class ChildViewHolder {
        public ImageView itemHead;
        public ImageView itemSex;
        public TextView itemName;
        public TextView itemMobile;
        public TextView itemPosition;
        public CheckBox itemCb;
        public LinearLayout llPerson;

        public ChildViewHolder(View convertView) {
            itemHead = (ImageView) convertView.findViewById(R.id.item_iv_head);
            itemSex = (ImageView) convertView.findViewById(R.id.item_iv_sex);
            itemName = (TextView) convertView.findViewById(R.id.item_tv_name);
            itemMobile = (TextView) convertView.findViewById(R.id.item_tv_mobile);
            itemPosition = (TextView) convertView.findViewById(R.id.item_tv_position);
            itemCb = (CheckBox) convertView.findViewById(R.id.item_cb_contact);
            llPerson = (LinearLayout) convertView.findViewById(R.id.ll_person);
            convertView.setTag(this);
        }
    }

    /**
     * Holder for a group row, tagged onto its view in the constructor like ChildViewHolder; it
     * uses the same checkbox id, looked up in the group layout.
     */
    class GroupViewHolder {
        public TextView groupTitle;
        public CheckBox groupCb;
        public ImageView groupIv;

        public GroupViewHolder(View convertView) {
            groupTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
            groupCb = (CheckBox) convertView.findViewById(R.id.item_cb_contact);
            groupIv = (ImageView) convertView.findViewById(R.id.item_iv_go);
            convertView.setTag(this);
        }
    }
}
