/*
 * Places a view for every adapter item side by side in a horizontal LinearLayout inside the scroll
 * view, without recycling. Setting an adapter moves the data observer from the old adapter to the
 * new one. Any change notice, new adapter or new divider width clears the row and asks the adapter
 * for fresh views of all items.
 */
package com.nd.cloud.base.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A row of the adapter's views that scrolls sideways; it is rebuilt when the data changes.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout mContainer;
    private ListAdapter mAdapter;
    private int mDividerWidth;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView holds a single child, so all items go into this container.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering first stops the old adapter from triggering rebuilds of this view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    /** Gap between two items, in pixels. */
    public void setDividerWidth(int width) {
        mDividerWidth = width;
        rebuild();
    }

    private void rebuild() {
        mContainer.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // convertView is always null, so each rebuild creates every item view anew, with cost
            // growing with the item count.
            View child = mAdapter.getView(i, null, mContainer);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The gap goes before every item except the first; e.g. three items with width 8 get
            // left margins 0, 8, 8.
            lp.leftMargin = i == 0 ? 0 : mDividerWidth;
            mContainer.addView(child, lp);
        }
    }
}
