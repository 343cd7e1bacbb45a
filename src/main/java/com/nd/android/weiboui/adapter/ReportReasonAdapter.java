/*
 * Renders each string of the given reason array as a row with a checkbox and a text label. The row
 * count is the array length, and getView fills the label from the array entry at that position.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weiboui.R;

public class ReportReasonAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Must be non-null, because getCount reads its length.
     */
    private String[] reasonArray;

    public ReportReasonAdapter(Context context, String[] reasons){
        this.mContext = context;
        this.reasonArray = reasons;
    }

    @Override
    public int getCount() {
        return reasonArray.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so callers read the reason from their own array using the
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call; with a null root, the row's own root layout params
        // are not applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.weibo_list_item_report_reason, null);
        final CheckBox chooseCb = (CheckBox) v.findViewById(R.id.choose_cb);
        TextView reasonTv = (TextView) v.findViewById(R.id.reason_tv);
        chooseCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        reasonTv.setText(reasonArray[position]);
        return v;
    }
}
