/*
 * Wraps either an AbsBaseAdapter or a RecyclerView.Adapter so that SimpleListView can ask for an
 * item count and a fully bound view per position without knowing which kind it holds. The
 * constructor used fixes type, and every call branches on it to the one adapter that was supplied.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.elearning.mystudy.view.base.adapter.AbsBaseAdapter;

/***
 * 将BaseAdapter或RecyclerView.Adapter包装为统一的视图来源
 */
public class SimpleListViewAdapterFactory implements View.OnClickListener {

    private static final int                BASE_ADAPTER_TYPE  = 0;
    private static final int                RECYCLE_VIEW_TYPE  = 1;

    /*** 包装的适配器类型 */
    private int                             type;

    /*** BaseAdapter */
    private AbsBaseAdapter                  mBaseAdapter;

    /*** RecycleViewAdapter */
    private RecyclerView.Adapter mRecycleAdapter;

    public SimpleListViewAdapterFactory(RecyclerView.Adapter recycleAdapter) {
        mRecycleAdapter = recycleAdapter;
        type = RECYCLE_VIEW_TYPE;
    }

    public SimpleListViewAdapterFactory(AbsBaseAdapter baseAdapter) {
        mBaseAdapter = baseAdapter;
        type = BASE_ADAPTER_TYPE;
    }

    /**
     * Any exception, including one from a null adapter passed to the constructor, is logged and
     * yields 0, so SimpleListView then builds no items.
     */
    public int getCount() {
        int count = 0;
        try {
            if (type == BASE_ADAPTER_TYPE) {
                count = mBaseAdapter.getCount();
            } else {
                count = mRecycleAdapter.getItemCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Builds a new view on every call. The BaseAdapter gets a null convertView, and the
     * RecyclerView path creates and binds a fresh ViewHolder, so no view is reused. Any failure is
     * rethrown as a plain Exception, which SimpleListView.setAdapter catches per item.
     */
    public View getView(ViewGroup parent, int position) throws Exception {
        View view = null;
        try {
            if (type == BASE_ADAPTER_TYPE) {
                view = mBaseAdapter.getView(position, null, parent);
            } else {
                @SuppressWarnings("unchecked")
                RecyclerView.ViewHolder viewHolder = mRecycleAdapter.createViewHolder(parent, mRecycleAdapter.getItemViewType(position));
                mRecycleAdapter.onBindViewHolder(viewHolder, position);
                view = viewHolder.itemView;
            }
        } catch (Exception e) {
            throw new Exception();
        }

        return view;
    }

    @Override
    public void onClick(View view) {
    }

}
