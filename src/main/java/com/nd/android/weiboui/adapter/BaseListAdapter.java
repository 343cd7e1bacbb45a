/*
 * Generic ListView adapter backed by a mutable list that subclasses draw in getView. Each add,
 * remove or replace method changes mDatas and then calls notifyDataSetChanged so the list redraws.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <ul>
 * 通用的ListView适配器
 * </ul>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;

    public BaseListAdapter(Context context) {
        this.mContext = context;
        mDatas = new ArrayList<T>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The given list is stored as is, not copied, so later changes made by the caller show up in
     * the adapter; null falls back to a new empty list.
     */
    public BaseListAdapter(Context context, List<T> datas) {
        this.mContext = context;

        if (datas == null) {
            this.mDatas = new ArrayList<T>();
        } else {
            this.mDatas = datas;
        }
    }

    public void addData(T data) {
        if (data != null) {
            mDatas.add(data);
        }
        // Notifies even when data is null and nothing was added.
        notifyDataSetChanged();
    }

    public void addData(T data, int index) {
        if (data != null) {
            // index must lie between 0 and the current size, or List.add throws
            // IndexOutOfBoundsException.
            mDatas.add(index, data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> datas) {
        if (datas != null)
            mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(List<T> datas, int index) {
        // Unlike the other add methods, a null or empty list skips the notification.
        if (datas != null && datas.isEmpty() == false) {
            mDatas.addAll(index, datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 获取数据集
     */
    public List<T> getData() {
        return mDatas;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids shift after inserts or removals.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * 刷新数据集
     */
    public void notifyDataSetChanged(List<T> datas) {
        synchronized (this) {
            // Replaces the list reference rather than copying it; null becomes an empty list so
            // getItem and the add methods keep working.
            mDatas = (datas == null ? new ArrayList<T>() : datas);

            notifyDataSetChanged();
        }
    }

    public void removeAllData() {
        if (null != mDatas && mDatas.isEmpty() == false) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    public void removeData(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void removeData(T data) {
        if (data != null) {
            // Removes the first element equal to data, and notifies even if none matched.
            mDatas.remove(data);
            notifyDataSetChanged();
        }
    }
}
