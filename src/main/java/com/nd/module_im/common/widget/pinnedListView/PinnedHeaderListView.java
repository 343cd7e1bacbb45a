/*
 * Keeps the header of the top row's section pinned at the top of the list. The header view is
 * measured and laid out by the list but not added as a child; `dispatchDraw` paints it over the
 * rows whenever `mHeaderVisible` is set. `configureHeaderView` decides visibility and vertical
 * offset from the top row and the sizes found in `onMeasure`. `onLayout` calls it after every
 * layout; between layouts the header moves only when it is called again with the first visible
 * position.
 */
package com.nd.module_im.common.widget.pinnedListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A ListView that keeps the header of the top row's section pinned at its top; the next section's
 * first row pushes it up. The adapter must be a PinnedListAdapter (possibly behind list headers).
 */
public class PinnedHeaderListView extends ListView {

    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;
    /**
     * Zero or negative: how far the header is pushed above the list's top edge.
     */
    private int mHeaderOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    private PinnedListAdapter<?> pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        // `ListView` wraps its adapter in a `HeaderViewListAdapter` once header or footer views
        // are added. Unwrapping reaches the `PinnedListAdapter` beneath.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedListAdapter ? (PinnedListAdapter<?>) adapter : null;
    }

    /**
     * Updates the pinned header for the row at the top of the list.
     */
    public void configureHeaderView(int firstVisibleItem) {
        PinnedListAdapter<?> adapter = pinnedAdapter();
        if (mHeaderView == null || adapter == null) {
            return;
        }
        // List positions count the list's own header views, so they are subtracted to get the
        // wrapped adapter's index. A negative index means a list header is at the top, and the
        // pinned header is hidden.
        int position = firstVisibleItem - getHeaderViewsCount();
        if (position < 0 || !adapter.hasPinnedHeader(position)) {
            mHeaderVisible = false;
            invalidate();
            return;
        }
        adapter.configurePinnedHeader(mHeaderView, position);
        mHeaderOffset = 0;
        // Push-up: when the top row ends its section and its bottom lies above the header's
        // height, the header moves up by the difference. Example: header 40 px, row bottom at 25
        // gives offset -15. The header then spans -15 to 25 and meets the next section's first
        // row.
        if (adapter.isLastOfSection(position)) {
            View firstView = getChildAt(0);
            if (firstView != null && firstView.getBottom() < mHeaderHeight) {
                mHeaderOffset = firstView.getBottom() - mHeaderHeight;
            }
        }
        // Re-lays out the header only when its offset changed, so an unchanged position costs no
        // layout.
        if (mHeaderView.getTop() != mHeaderOffset) {
            mHeaderView.layout(0, mHeaderOffset, mHeaderWidth, mHeaderHeight + mHeaderOffset);
        }
        mHeaderVisible = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Measured with the list's own specs, so `mHeaderWidth` and `mHeaderHeight` are ready
            // before `configureHeaderView` uses them.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, mHeaderOffset, mHeaderWidth, mHeaderHeight + mHeaderOffset);
            // Rows can move or change in a layout pass, so the header's section and offset are
            // evaluated again afterwards.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            // Drawn after the rows so it covers the top row.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
