/*
 * Lists industries in one flat list, drawing rows with fid 0 as top-level entries and the others
 * as shaded minor entries. The caller owns both the list and an AtomicInteger holding the
 * highlighted row's position. getView reads that position each time a row is drawn, so a change
 * shows once rows are redrawn. Rows with a negative indId are disabled.
 */
package com.nd.cloud.org.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.cloud.org.entity.CompanyIndustry;
import com.nd.cloudoffice.cloudorg_sdk.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 行业展示适配器
 * <p/>
 */
class IndustryAdapter extends BaseAdapter {
    //行业列表
    private final List<CompanyIndustry> mIndustryList;

    //可展开行的标记
    private final AtomicInteger mExpandIndex;

    //上下文对象
    private final Context mContext;

    //视图打气筒
    private final LayoutInflater mLayoutInflater;

    IndustryAdapter(Context context, List<CompanyIndustry> industryList, AtomicInteger expandIndex) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mIndustryList = industryList;
        this.mExpandIndex = expandIndex;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, which disables rows whose
        // indId is negative.
        return false;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return this.mIndustryList == null ? 0 : this.mIndustryList.size();
    }

    @Override
    public CompanyIndustry getItem(int position) {
        return this.mIndustryList.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).getIndId() >= 0;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //视图复用
        if (convertView == null) {
            // Inflated with no parent, so the list does not supply layout params for the row root.
            convertView = this.mLayoutInflater.inflate(R.layout.co_org_item_industry, null);
        }
        CompanyIndustry i = this.getItem(position);
        //阴影效果展示
        convertView.setBackgroundColor(i.getFid() == 0 ? Color.TRANSPARENT : 0xaa999999);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_checked);
        tv.setBackgroundResource(i.getFid() == 0 ? R.drawable.co_org_industry_item_bg :
                R.drawable.co_org_industry_minor_item_bg);
        tv.setText(i.getSName());
        // Only the row at mExpandIndex's position gets plain co_blue text; the other rows use a
        // colour state list.
        if (this.mExpandIndex.get() == position) {
            tv.setTextColor(this.mContext.getResources().getColor(R.color.co_blue));
        } else {
            tv.setTextColor(this.mContext.getResources().getColorStateList(R.color.co_org_industry_text_color));
        }
        // The tag holds the CompanyIndustry, so a click handler can read the row's data from the
        // view.
        convertView.setTag(i);
        return convertView;
    }


}
