/*
 * Adapts a list to a ListView by delegating each row's view to a getter the owner supplies, so one
 * adapter class serves any row layout.
 */
package com.nd.cloudoffice.sign.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * List adapter over any list whose rows are made by the screen that owns it.
 */
public class MyAdapter<T> extends BaseAdapter {

    /**
     * Typed as List<?>, so any list fits. T only types the getter and is not checked against the
     * items.
     */
    private List<?> mDataSource;
    private final MyAdapterViewGetter<T> mViewGetter;

    public MyAdapter(List<?> entries, MyAdapterViewGetter<T> viewGetter) {
        mDataSource = entries;
        mViewGetter = viewGetter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // A null list shows no rows; getItem still needs a non-null list.
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mViewGetter.getView(this, position, convertView, parent);
    }

    public interface MyAdapterViewGetter<T> {

        View getView(MyAdapter<T> adapter, int position, View convertView, ViewGroup parent);
    }
}
