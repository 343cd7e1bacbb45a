/*
 * Base for list adapters whose backing list is never null: a null list given to the constructor or
 * to setData is replaced by an empty one, so the count and item lookups still work on an empty
 * page.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    private List<T> mData;

    public AbsBaseAdapter(List<T> data) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // The caller's list is kept by reference and not copied, so later edits to it show up in
        // the adapter.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside the list gives null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
