/*
 * Generic base adapter that keeps its rows in a plain list, which subclasses read directly and
 * callers may edit through getItems. getCount treats a null list as empty, and getItems and the
 * add methods recreate the list when it is null. setItems keeps the caller's list itself, so edits
 * to it appear after notifyDataSetChanged.
 */
package com.nd.im.module_tm.ui.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.nd.im.module_tm.ui.util.ChatMediaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T>        items = new ArrayList<T>();

    public BaseListAdapter(@NonNull Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<T>();
        }

        return items;
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions, and any position while items is null, return null.
        if (position >= 0 && position < getCount()) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addItem(T item) {
        if (item != null) {
            if (items == null) {
                items = new ArrayList<T>();
            }

            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<T> items) {
        // No copy is made: adapter and caller share the list, and null is allowed, giving a count
        // of 0.
        this.items = items;
        notifyDataSetChanged();
    }

    public void release() {
        context = null;
        if (items != null) {
            // Because setItems shares the list, clearing here also empties the caller's list.
            items.clear();
        }
    }

    public void addItems(List<T> arrayList) {
        if (!ChatMediaUtils.isListEmpty(arrayList)) {
            if (items == null) {
                items = new ArrayList<T>();
            }
            items.addAll(arrayList);
            notifyDataSetChanged();
        }
    }
}
