/*
 * Base for load-more RecyclerView adapters that keep their rows in mData. mData may stay null
 * until getData or setData creates it, and the count, item and id lookups treat null as empty.
 * Subclasses implement addDataToFooter to append further pages.
 */
package com.nd.android.store.view.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public abstract class StoreBaseAdapter<T, R extends RecyclerView.ViewHolder> extends LoadMoreRecycleViewAdapter {
    protected Context mContext;
    protected List<T> mData;
    protected LayoutInflater mInflater;

    public StoreBaseAdapter(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void addDataToFooter(List<T> list);

    public void clear() {
        if (this.mData != null && !this.mData.isEmpty()) {
            this.mData.clear();
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.mData != null ? this.mData.size() : 0;
    }

    public List<T> getData() {
        if (this.mData == null) {
            this.mData = new ArrayList();
        }
        return this.mData;
    }

    public T getItem(int i) {
        // Returns null for a null or empty list or for a negative index.
        return this.mData != null && this.mData.size() > 0 && i >= 0 ? this.mData.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id; the id is 0 only when there is no list at all.
        return this.mData != null ? i : 0;
    }

    @Override
    public int getRealItemCount() {
        // Reports only data rows to the load-more base, and all of them share view type 0.
        return getCount();
    }

    @Override
    public int getRealItemViewType(int i) {
        return 0;
    }

    @Override
    public void onDestroy() {
        // Only a non-empty list is cleared and set to null; an empty list stays assigned.
        if (this.mData != null && !this.mData.isEmpty()) {
            this.mData.clear();
            this.mData = null;
        }
    }

    public void setData(List<T> list) {
        if (list == null) {
            this.mData = new ArrayList();
        } else {
            // Copies the caller's list, so later changes to that list do not reach the adapter; a
            // null argument gives an empty list.
            this.mData = new ArrayList(list);
        }
        notifyDataSetChanged();
    }
}
