package com.sp.views.adapter.item;

/**
 * A list row that shows one item of data.
 */
public interface AdapterItem<T> extends NoDataItem {

    void onUpdateViews(T model, int position);
}
