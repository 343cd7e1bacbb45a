package com.nd.hy.android.course.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Items of a paged list: the first page replaces them, later pages are appended.
 */
public abstract class LoadMoreIntermediary<VH extends RecyclerView.ViewHolder, T>
        implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<VH> {

    public abstract void setItems(List<T> items);

    public abstract void addItems(List<T> items);
}
