/*
 * Base for ListView adapters backed by a list of T. Subclasses supply getView, while count, items
 * and ids come from the held list, which is never null.
 */
package com.nd.hy.android.e.train.certification.library.adapter;

import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据列表的 ListView 适配器基类
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    private List<T> mData;

    public AbsBaseAdapter(List<T> data) {
        // A null list becomes an empty one. The given list is held, not copied, so outside changes
        // show after the next notifyDataSetChanged.
        mData = data == null ? new ArrayList<T>() : data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions, such as -1 or size, give null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }
}
