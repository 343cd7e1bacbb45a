/*
 * Callback that receives the clicked list position together with that position's item.
 */
package com.nd.hy.android.ele.exam.view.support;

/**
 * 列表项点击
 */
public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(int position, T item);
}
