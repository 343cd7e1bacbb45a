/*
 * Base for list adapters that keep their rows in a list of T, together with a LayoutInflater and a
 * Context taken from the constructor. The list starts null and is created by setData, getData or a
 * subclass. Count, lookup and clear treat a null list as empty. Subclasses implement
 * addDataToFooter for appending and getView for rows.
 */
package com.nd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class SettingBaseAdapter<T> extends BaseAdapter {

    protected List<T> mData;
    protected LayoutInflater mInflater;
    protected Context mContext;

    public SettingBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a missing or empty list or a negative position; a position at or past
        // the end still throws from List.get.
        if (mData == null || mData.size() <= 0 || position < 0) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mData == null ? 0 : position;
    }

    public void setData(List<T> data) {
        if (data == null) {
            // The list is copied, so later changes to the caller's list do not reach the adapter
            // without another setData.
            mData =  new ArrayList<>();
        } else {
            mData = new ArrayList<>(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list, creating it if needed; changes made through it show only after
        // notifyDataSetChanged.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    public void onDestroy() {
        if (mData != null && !mData.isEmpty()) {
            mData.clear();
            mData = null;
        }
    }


    public abstract void addDataToFooter(List<T> datas);

    public void clear() {
        // Keeps the list object, and notifies only when something was removed.
        if (mData != null && !mData.isEmpty()) {
            mData.clear();
            notifyDataSetChanged();
        }
    }
}
