/*
 * Linear layout that shows every item of a wrapped adapter as a child view and reports taps by
 * child index. It has no recycling or scrolling of its own. setAdapter rebuilds all children from
 * a SimpleListViewAdapterFactory and makes this view each child's click listener, so onClick turns
 * the tapped child into its position.
 */
package com.nd.hy.ele.android.search.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SimpleListView extends LinearLayout implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public SimpleListView(Context context) {
        super(context);
    }

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SimpleListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {
        // The position is the child's current index, so it matches the adapter position only while
        // the children keep the order setAdapter gave them. A view that is not a child gives -1.
        int position;
        try {
            position = indexOfChild(v);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdapter(SimpleListViewAdapterFactory adapter) {
        removeAllViews();
        // getCount is read again on each pass. A row whose view fails to build is skipped, so
        // later rows move up one index and their click positions no longer match adapter
        // positions.
        for (int i = 0; i < adapter.getCount(); i++) {
            try {
                View v = adapter.getView(this, i);
                addView(v);
                v.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Can be set before or after setAdapter, because onClick reads it at tap time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
