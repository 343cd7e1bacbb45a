/*
 * Draws an order's progress steps as a vertical timeline in a ListView, one Param per row, with
 * the last row styled as the current step. The host fills the adapter through setData, or through
 * the list from getData followed by a data-change notification. getView first resets every
 * recycled view to its default look, then adds the optional description and the end-of-timeline
 * styling.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程进度adapter
 * **/
public class PreviewFlowAdapter extends BaseAdapter {
    /**
     * Null until setData or getData runs; getCount treats null as zero rows.
     */
    private List<Param> mData;
    private Context mContext;

    public PreviewFlowAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Creates the list on first use so callers can fill it in place; the adapter is not notified
     * of those changes.
     */
    public List<Param> getData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    @Override
    public PreviewFlowAdapter.Param getItem(int position) {
        // Returns null for a null or empty list or a negative position; positions past the end
        // still reach List.get.
        return mData == null || mData.size()<=0 || position<0 ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mData != null ? position : 0;
    }

    /**
     * Keeps the passed list itself rather than a copy, and turns null into an empty list.
     */
    public void setData(List<Param> data) {
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.store_flow_item, parent, false);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.txtDescribe = (TextView) convertView.findViewById(R.id.txt_describe);
            viewHolder.verticalLine = convertView.findViewById(R.id.vertical_line);
            viewHolder.imgStatus = (ImageView) convertView.findViewById(R.id.img_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Resets line, description and icon on each bind because recycled rows may still carry the
        // last row's styling or another step's description.
        viewHolder.verticalLine.setVisibility(View.VISIBLE);
        viewHolder.txtDescribe.setVisibility(View.GONE);
        Param param = getItem(position);
        viewHolder.txtTitle.setText(param.title);
        viewHolder.txtTime.setText(param.time);
        viewHolder.imgStatus.setImageResource(R.drawable.general_radiobutton_icon_unenable);
        if (!TextUtils.isEmpty(param.describe)) {
            viewHolder.txtDescribe.setVisibility(View.VISIBLE);
            viewHolder.txtDescribe.setText(param.describe);
        }

        // The final step loses the connecting line below it and gets the pressed icon and end
        // title color; with three steps, only position 2 is styled this way.
        if (position == getCount()-1) {
            viewHolder.verticalLine.setVisibility(View.GONE);
            viewHolder.imgStatus.setImageResource(R.drawable.general_radiobutton_icon_pressed);
            viewHolder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.store_preview_flow_end_title));
        } else {
            viewHolder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.store_textColorPrimary));
        }

        return convertView;
    }

    private class ViewHolder {
        TextView txtTitle;
        TextView txtTime;
        TextView txtDescribe;
        ImageView imgStatus;
        View verticalLine;
    }

    /**
     * One timeline step; describe is styled text and may be null or empty, in which case no
     * description is shown.
     */
    public static class Param {
        String title;
        String time;
        SpannableStringBuilder describe;
        public Param(String title, String time, SpannableStringBuilder describe) {
            this.time = time;
            this.title = title;
            this.describe = describe;
        }
    }
}
