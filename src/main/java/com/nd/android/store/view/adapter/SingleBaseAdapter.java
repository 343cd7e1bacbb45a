/*
 * Base for ListView adapters over a single list of T items, holding the list, an inflater and the
 * context. Subclasses supply getView and addDataToFooter for paging.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SingleBaseAdapter<T> extends BaseAdapter {

    protected List<T> mData;
    protected LayoutInflater mInflater;
    protected Context mContext;

    public SingleBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    public List<T> getData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    @Override
    public T getItem(int position) {
        return mData != null && mData.size() > 0 && position >= 0 ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return mData != null ? position : 0;
    }

    public void setData(List<T> data) {
        if ( data == null ){
            mData = new ArrayList<>();
        }else{
            // Copies the given list, so later changes to the caller's list do not reach the
            // adapter until setData is called again.
            mData = new ArrayList<>(data);
        }
        notifyDataSetChanged();
    }

    public abstract void addDataToFooter(List<T> list);
    public void clear() {
        if (mData != null && !mData.isEmpty()) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * A non-empty list is cleared and released without a refresh; getData will then build a new
     * empty list.
     */
    public void onDestroy() {
        if (mData != null && !mData.isEmpty()) {
            mData.clear();
            mData = null;
        }
    }
}
