/*
 * Base ListView adapter that keeps its own list of items. setItems replaces the contents, addItems
 * appends and removeItem deletes one entry, and each calls notifyDataSetChanged so the attached
 * view redraws. Subclasses supply getView and read the protected context and items.
 */
package com.nd.android.im.chatroom_ui.view.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

public abstract class AbstractListAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * setItems and addItems copy elements into this list, so later changes to the caller's list
     * are not seen here.
     */
    protected List<T> items = new ArrayList<>();

    public AbstractListAdapter(@NonNull Context context) {

        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void removeItem(T item){
        // The view is notified even when the item was not in the list.
        items.remove(item);
        notifyDataSetChanged();


    }
    public void setItems(List<T> items) {
        this.items.clear();
        // When ArrayUtils reports the argument empty, the adapter is left empty but the view is
        // still notified.
        if (!ArrayUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (!ArrayUtils.isEmpty(items)) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }



    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing; with 3 items, position 3 or -1
        // gives null.
        return (position < 0 || position >= getCount()) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
