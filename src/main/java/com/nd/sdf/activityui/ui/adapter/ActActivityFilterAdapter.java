/*
 * Shows activity types as text rows in a filter list, highlighting each row whose type id matches
 * the selected type. Callers fill the list with setmData, mark a choice with setItemSelectd and
 * clear it with clearSelected. Each of these calls notifyDataSetChanged, so getView repaints every
 * row, and the highlight is chosen by comparing type ids rather than object references.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActActivityFilterAdapter extends BaseAdapter {
    private Context mContext;
    private List<ActivityType> mData;
    
    /** 当前项目对应的静态ViewHolder */
    public static class ViewHolder {
        TextView tvType;

        public ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    /**
     * Matched by type id only; when a matching row is drawn, getView swaps in the list's own
     * object, so getSelectedItem then returns that entry.
     */
    private ActivityType mSelectedType; // 当前选中的活动

    public ActActivityFilterAdapter(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<ActivityType>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 清空选中
     */
    public void clearSelected() {
        mSelectedType = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives null only for an empty list; any other position goes straight to List.get.
        return mData.size() > 0 ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public ActivityType getSelectedItem(){
        return mSelectedType;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        ActivityType item = mData.get(position);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.act_activity_filter_type_item, null);
            holder = new ViewHolder();
            holder.tvType = (TextView) view.findViewById(R.id.tvActivityType);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        
        // Default colour and background are set on every bind because a recycled view may still
        // carry the selected styling from another row.
        holder.tvType.setTextColor(mContext.getResources().getColor(R.color.color1));
        holder.tvType.setBackgroundResource(R.drawable.transparent);
        if (item != null) {
            holder.tvType.setText(item.getTypeName());
            //设置选中
            if (mSelectedType != null && item.getTypeId() == mSelectedType.getTypeId()) {
                mSelectedType = item;
                holder.tvType.setTextColor(mContext.getResources().getColor(R.color.color7));
                holder.tvType.setBackgroundResource(R.drawable.act_activity_filter_selected);
            }
        }
        return view;
    }
    
    /**
     * 判断是否包含数据对象
     */
    public boolean isContainsItem(ActivityType item) {
        boolean isExists = false;
        Iterator<ActivityType> it = mData.iterator();
        while (it.hasNext()) {
            ActivityType ao = it.next();
            // A match needs both an equal type id and an equal name; item and each stored name are
            // dereferenced, so neither may be null.
            if (ao.getTypeId() == item.getTypeId() && ao.getTypeName().equals(item.getTypeName())) {
                isExists = true;
                break;
            }
        }
        return isExists;
    }

    /**
     * 设置选中的数据对象
     */
    public void setItemSelectd(ActivityType mSelectedType) {
        this.mSelectedType = mSelectedType;
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     */
    public void setmData(List<ActivityType> mData) {
        // The caller's list is kept as is, not copied, and must not be null because getCount and
        // getView read it directly.
        this.mData = mData;
        notifyDataSetChanged();
    }

}
