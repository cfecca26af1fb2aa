/*
 * Supplies a banner view with an endless, wrapping run of images. getCount reports
 * Integer.MAX_VALUE, and getView maps each position onto the backing list with modulo, so
 * positions past the end cycle through the entries again. Row views are reused through a holder
 * stored as the view's tag. The list can be replaced, appended to, cleared or prefixed with new
 * entries.
 */
package com.gallavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallavel.base.WBaseAdapter;
import com.gallavel.base.library.R;
import com.gallavel.local.BannerEntity;
import com.gallavel.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Banner适配器
 *
 */
public class BannerImageAdapter extends WBaseAdapter {
    private static final String TAG = BannerImageAdapter.class.getSimpleName();
    private List<BannerEntity> dataList = new ArrayList<BannerEntity>();
    private Context mContext;
    private LayoutInflater mInflater;

    private class ViewHolder {
        private ImageView image;
    }

    public BannerImageAdapter(Context context){
        mContext=context;
        mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BannerImageAdapter(Context context,List<BannerEntity> bannerList){
        mContext=context;
        dataList=bannerList;
        mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**适配器的"真实"size无穷大
     */
    @Override
    public int getCount() {
        // Reports an unbounded count so that scrolling never reaches an end; the real entries
        // repeat through the modulo in getView.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return (position<0||position>=dataList.size())?null:dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // With 3 entries, position 1 returns entry 1's row id, while position 5 falls outside the
        // list and returns 5 itself.
        return (dataList!=null&&dataList.size()>0&&position>=0&&position<dataList.size())?dataList.get(position).getRowId():position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView= mInflater.inflate(R.layout.item_ad_item, null);
            holder=new ViewHolder();
            holder.image=(ImageView)convertView.findViewById(R.id.imgView);
        }else{
            // The tag is always the holder, because it is set on every call before the view is
            // returned.
            holder=(ViewHolder)convertView.getTag();
        }
        if(null!=dataList&&dataList.size()>0){
            // 循环显示：位置取模映射到实际数据
            int size = dataList.size();
            // With 3 entries, position 7 shows entry 7 % 3 = 1; a null or empty link URL is passed
            // on as "".
            ImageLoaderUtil.downloadImage(holder.image,dataList.get(position% size).getLinkUrl()!=null&&!"".equals(dataList.get(position% size).getLinkUrl())?dataList.get(position% size).getLinkUrl():"");
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        convertView.setTag(holder);
        return convertView;
    }

    public List<BannerEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<BannerEntity> dataList) {
        this.dataList = dataList;
    }

    /**
     * These mutators change the list object given to the constructor or setDataList, so the
     * caller's list changes too.
     */
    public void addItem(BannerEntity data){
        dataList.add(data);
    }

    public void clearList(){
        dataList.clear();
    }

    public void addItem(List<BannerEntity> data){
        dataList.addAll(data);
    }

    public void addTopItem(List<BannerEntity> data){
        // The current entries are copied first, since clearing dataList would otherwise lose them;
        // new items end up ahead of the old ones.
        List<BannerEntity> tmpHold=new ArrayList<BannerEntity>(dataList);
        dataList.clear();
        dataList.addAll(data);
        dataList.addAll(tmpHold);
    }

}
