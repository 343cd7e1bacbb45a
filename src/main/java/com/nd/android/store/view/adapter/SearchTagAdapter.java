/*
 * Adapts a list of goods tags to rows showing each tag's name; the adapter keeps the caller's list
 * itself and reads it on every call, so changes to that list appear once the adapter is notified.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Goods tags in the search result's tag popup, drawn like its "all" row.
 */
public class SearchTagAdapter extends BaseAdapter {

    private List<GoodsTagInfo> mInfos;
    private Context mContext;

    public SearchTagAdapter(List<GoodsTagInfo> infos, Context context) {
        mInfos = infos;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public GoodsTagInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvName;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.store_search_tag_default_item, parent, false);
            tvName = (TextView) convertView.findViewById(R.id.tv_search_tag_name);
            // The name view is kept as the tag so recycled rows skip findViewById.
            convertView.setTag(tvName);
        } else {
            tvName = (TextView) convertView.getTag();
        }
        tvName.setText(getItem(position).getName());
        return convertView;
    }
}
