/*
 * Backs a checkable list of cameras: getView inflates or reuses a row, and initCellView fills it
 * from the VideoEntity at that position. Tapping a row flips its check box, adds or removes the
 * entity in resultList, and moves the counter num, which drives the confirm button's label,
 * opacity and clickability. After setDataList, dataList and resultList are the lists the caller
 * passed in, so selection changes land in the caller's list.
 */
package com.gallavel.zhgd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavel.base.WBaseAdapter;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量设置摄像头位置展示的adapter
 */

public class VideoSetAdapter extends WBaseAdapter {
    private Context mContext;
    private List<VideoEntity> dataList = new ArrayList<>();
    /**
     * Entities currently chosen; contains() uses VideoEntity equality to restore a row's check
     * state on rebind.
     */
    private List<VideoEntity> resultList = new ArrayList<>();
    private ViewHolder holder = null;
    private Button btnOk;
    /**
     * Rises by one per check and falls by one per uncheck in this adapter; it is not recomputed
     * from resultList.
     */
    private int num=0;

    public VideoSetAdapter(Context context,Button btnOK) {
        this.mContext = context;
        this.btnOk=btnOK;

    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, which initCellView treats as an empty row.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the entity's row id when the position is valid, otherwise falls back to the
        // position itself.
        return dataList != null && dataList.size() > 0 && position >= 0 && position < dataList.size() ? dataList.get(position).getRowId() : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            // Reuses the holder stored on a recycled row instead of looking the views up again.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_video_set, null);
            holder = new ViewHolder();
            holder.itemLL = (LinearLayout) convertView.findViewById(R.id.item_ll);
            holder.itemAddress = (TextView) convertView.findViewById(R.id.item_tv_address);
            holder.itemProject = (TextView) convertView.findViewById(R.id.item_tv_project);
            holder.itemSignal = (TextView) convertView.findViewById(R.id.item_tv_signal);
            holder.itemCheck=(CheckBox) convertView.findViewById(R.id.item_cb_video);
        }

        this.initCellView(holder, position, convertView);

        convertView.setTag(holder);
        return convertView;
    }

    public void initCellView(final ViewHolder holder, final int position, View cellView) {
        final VideoEntity entity= (VideoEntity) this.getItem(position);
        if (entity !=null){
            holder.itemAddress.setText(entity.getPosition());
            holder.itemProject.setText(entity.getProjectName());
            // State "0" hides the signal view; any other value, including null, shows it.
            if ("0".equals(entity.getState())){
                holder.itemSignal.setVisibility(View.GONE);
            }else {
                holder.itemSignal.setVisibility(View.VISIBLE);

            }
            // A recycled row shows whether this entity is chosen.
            holder.itemCheck.setChecked(resultList.contains(entity));
            // The listener is set again on every bind, so a recycled row always acts on the entity
            // now shown in it.
            holder.itemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.itemCheck.isChecked()){
                        //选中状态,清单减1
                        num--;
                        holder.itemCheck.setChecked(false);
                        resultList.remove(entity);

                    }else {
                        //非选中状态，清单加1
                        num++;
                        holder.itemCheck.setChecked(true);
                        resultList.add(entity);
                    }
                    // Example: checking two rows gives num 2, so the button reads 确定（2） at full
                    // opacity; unchecking both brings num to 0, greying it to 0.5 and disabling
                    // clicks.
                    if (num>0){
                        btnOk.setText("确定（"+num+"）");
                        btnOk.setAlpha(1.0f);
                        btnOk.setClickable(true);
                    }else {
                        btnOk.setText("确定");
                        btnOk.setAlpha(0.5f);
                        btnOk.setClickable(false);
                    }

                }
            });

        }
    }


    public static class ViewHolder {
        public LinearLayout  itemLL;
        public TextView      itemAddress;
        public CheckBox      itemCheck;
        public TextView      itemProject;
        public TextView      itemSignal;

    }

    // 获取 video list
    public List<VideoEntity> getDataList() {
        return dataList;
    }

    // 设置新的 list
    public void setDataList(List<VideoEntity> tDataList,List<VideoEntity> tResultList) {
        // Keeps the given references without copying them.
        this.dataList = tDataList;
        this.resultList=tResultList;
    }

    public void addItem(VideoEntity video){
        dataList.add(video);
    }
    // 清空集合内容
    public void clearList() {
        dataList.clear();
    }

    // 向列表尾部添加内容
    public void addItem(List<VideoEntity> videoList) {
        dataList.addAll(videoList);
    }

    // 向列表头部添加内容
    public void addTopItem(List<VideoEntity> videoList) {
        // The old rows are copied first because clear() would otherwise lose them; [A,B] with [X]
        // added becomes [X,A,B].
        List<VideoEntity> tmpHold = new ArrayList<>(dataList);
        dataList.clear();
        dataList.addAll(videoList);
        dataList.addAll(tmpHold);
    }
}
