/*
 * Draws the header row for the first visible section pinned at the top of the list. As the next
 * header arrives it pushes the pinned copy up, and taps in that band go to the copy. This works
 * only when the adapter implements PinnedHeaderAdapter and the layout manager is a
 * LinearLayoutManager; otherwise the list behaves normally. Each onDraw calls createPinnedHeader,
 * which checks the adapter through checkCache and walks back from the first visible position to
 * the nearest pinned view type. When the header position or its data changes, it rebuilds,
 * measures and lays out a detached view holder. onDraw then clips list content below the copy and
 * paints it, and dispatchTouchEvent reads the same mPinnedHeaderView and mPinnedHeaderTop.
 */
package com.nd.hy.android.platform.course.core.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.HashMap;
import java.util.Map;

public class PinnedHeaderRecyclerView extends RecyclerView {
    /**
     * isPinnedViewType marks which view types act as headers; getPinnedHeaderData returns an
     * object compared by reference to decide whether the copy must be rebound.
     */
    public interface PinnedHeaderAdapter {
        boolean isPinnedViewType(int viewType);

        Object getPinnedHeaderData(int position);
    }

    /**
     * Holds the adapter only while it implements PinnedHeaderAdapter, else null; the casts in
     * createPinnedHeader and isPinnedViewType rely on that.
     */
    RecyclerView.Adapter mAdapter;
    private Object mPinnedHeaderData;
    private View mPinnedHeaderView;
    /**
     * -1 (RecyclerView.NO_POSITION) means no header is cached.
     */
    private int mHeaderPosition;
    /**
     * Offset of the copy: 0 while resting, negative while the next header pushes it up.
     */
    private int mPinnedHeaderTop;
    /**
     * Set when an ACTION_DOWN went to the pinned copy, so the UP of that gesture is also forwarded
     * there.
     */
    private boolean mActionDownHappened;
    /**
     * Caches the adapter's isPinnedViewType answer per view type until disableCache clears it.
     */
    Map<Integer, Boolean> mPinnedViewTypes;

    /**
     * The constructors do not chain, so each repeats the same reset of the cache fields.
     */
    public PinnedHeaderRecyclerView(Context context) {
        super(context);
        mAdapter = null;
        mHeaderPosition = -1;
        mPinnedViewTypes = new HashMap<>();
    }

    public PinnedHeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mAdapter = null;
        mHeaderPosition = -1;
        mPinnedViewTypes = new HashMap<>();

    }

    public PinnedHeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAdapter = null;
        mHeaderPosition = -1;
        mPinnedViewTypes = new HashMap<>();
    }

    private void checkCache() {
        RecyclerView.Adapter adapter = getAdapter();
        // Any adapter change drops the cached header and view-type answers, since they belong to
        // the old adapter.
        if (mAdapter != adapter) {
            // adapter changing
            disableCache();
            if (adapter instanceof PinnedHeaderAdapter) {
                // adapter is compatible - remember it.
                mAdapter = adapter;
            } else {
                // adapter is not interesting for us,
                // do nothing,
                // behavior is ordinary
                mAdapter = null;
            }
        }
    }

    private void createPinnedHeader() {
        // cheking adapter
        checkCache();
        RecyclerView.LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
            // On an empty list the first visible position is NO_POSITION; the backward search then
            // returns NO_POSITION as well and the cache is cleared.
            int postionHeader = findPinnedHeaderPosition(firstVisibleItemPosition);
            if (postionHeader == -1) {
                disableCache();
                return;
            }
            // Rebuilds when the header position moves or the adapter returns a different data
            // object for the cached position; != compares references, so an equal but new object
            // also forces a rebuild. With no cached header (-1) the first test is already true, so
            // getPinnedHeaderData is not called with -1.
            if (postionHeader >= 0 && (mHeaderPosition != postionHeader || mPinnedHeaderData != ((PinnedHeaderAdapter) mAdapter).getPinnedHeaderData(mHeaderPosition))) {
                int viewType = 0;
                mHeaderPosition = postionHeader;
                viewType = mAdapter.getItemViewType(mHeaderPosition);
                // A fresh holder is created for each rebuild and is not added as a child here; it
                // is measured, laid out and drawn by hand.
                RecyclerView.ViewHolder pinnedViewHolder = mAdapter.createViewHolder(this, viewType);
                mAdapter.bindViewHolder(pinnedViewHolder, mHeaderPosition);
                mPinnedHeaderData = ((PinnedHeaderAdapter) mAdapter).getPinnedHeaderData(mHeaderPosition);
                mPinnedHeaderView = pinnedViewHolder.itemView;

                ViewGroup.LayoutParams layoutParams = mPinnedHeaderView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPinnedHeaderView.setLayoutParams(layoutParams);
                }
                // The copy has no parent in this view, so its direction is taken from the app
                // configuration to match right-to-left locales.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (AppContextUtil.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        mPinnedHeaderView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    }
                }
                // An exact pixel height is measured exactly, MATCH_PARENT fills the content height
                // and WRAP_CONTENT is bounded by it.
                int heightMode = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
                // Negative sizes start unbounded and are clamped to the content height below; e.g.
                // content height 800 with WRAP_CONTENT gives AT_MOST 800.
                int heightSize = layoutParams.height >= 0 ? layoutParams.height : Integer.MAX_VALUE;
                if (heightMode == MeasureSpec.UNSPECIFIED) {
                    heightMode = MeasureSpec.EXACTLY;
                }
                int maxHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                if (heightSize > maxHeight) {
                    heightSize = maxHeight;
                }
                int ws = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
                int hs = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
                mPinnedHeaderView.measure(ws, hs);
                // Laid out at the origin; onDraw places it by translating the canvas.
                mPinnedHeaderView.layout(0, 0, mPinnedHeaderView.getMeasuredWidth(), mPinnedHeaderView.getMeasuredHeight());
            }
        }
    }

    private void disableCache() {
        mPinnedHeaderData = null;
        mPinnedHeaderView = null;
        mHeaderPosition = RecyclerView.NO_POSITION;
        mPinnedViewTypes.clear();
    }

    private int findPinnedHeaderPosition(int fromPosition) {
        if (mAdapter == null || fromPosition > mAdapter.getItemCount()) {
            return RecyclerView.NO_POSITION;
        }

        // trying to find pinned header position from fromPosition
        for (int pos = fromPosition; pos >= 0; --pos) {
            int adapterViewType = mAdapter.getItemViewType(pos);
            if (isPinnedViewType(adapterViewType)) {
                return pos;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * onDraw calls this on the child just below the copy to tell whether a following header is
     * pushing it.
     */
    private boolean isHeaderView(View listItem) {
        int position = getChildAdapterPosition(listItem);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        int itemViewType = mAdapter.getItemViewType(position);
        return isPinnedViewType(itemViewType);
    }

    private boolean isPinnedViewType(int viewType) {
        if (!mPinnedViewTypes.containsKey(viewType)) {
            mPinnedViewTypes.put(viewType, ((PinnedHeaderAdapter) mAdapter).isPinnedViewType(viewType));
        }
        return mPinnedViewTypes.get(viewType);
    }

    /*
     * checking if we need to redirect touch event to the pinned header
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean result = false;
        final int x = (int) e.getX();
        final int y = (int) e.getY();

        // When position 0 is the header and row 0 is fully visible, onDraw draws no copy, so
        // touches go to the list unchanged.
        if (mHeaderPosition == 0) {
            RecyclerView.LayoutManager lm = getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                int firstVisibleItemPosition = llm.findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    return super.dispatchTouchEvent(e);
                }
            }
        }

        // Only gestures that begin within the header band, while the header is not being pushed
        // up, are sent to the pinned copy. The list does not receive them.
        if (mPinnedHeaderView != null
                && y >= 0 && y <= mPinnedHeaderTop + mPinnedHeaderView.getHeight()
                && mPinnedHeaderTop == 0
                && (e.getAction() == MotionEvent.ACTION_DOWN || mActionDownHappened)) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // mPinnedHeaderTop is 0 on this path, so the header's local coordinates equal the
                // list's.
                e.setLocation(x, y - mPinnedHeaderTop);
                mPinnedHeaderView.dispatchTouchEvent(e);
                invalidate();
                mActionDownHappened = true;
                result = true;
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                // UP reaches the copy only for a gesture that began on it, and its pressed state
                // is cleared afterwards.
                if (mActionDownHappened) {
                    e.setLocation(x, y - mPinnedHeaderTop);
                    mPinnedHeaderView.dispatchTouchEvent(e);
                    mPinnedHeaderView.setPressed(false);
                    invalidate();
                }
                mActionDownHappened = false;
                result = true;
            } else {
                // Moves and other actions inside the band are consumed and reach neither the copy
                // nor the list.
                result = true;
            }
        } else {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // A down outside the band ends any earlier header gesture.
                mActionDownHappened = false;
            }
            result = super.dispatchTouchEvent(e);
        }

        return result;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // 每次都会调用 用来布局 当pinned item
        createPinnedHeader();
        if (mPinnedHeaderView != null) {
            /*
             * At first looking for visible views below header view
			 * If there is no views, that's mean that there is no space for
			 * pinned header and it will be hidden
			 */
            View nextChild = findChildViewUnder(c.getWidth() / 2, mPinnedHeaderView.getTop() + mPinnedHeaderView.getHeight() + 1);
            if (isHeaderView(nextChild)) {
                // moving up pinned header by the top of the next view
                mPinnedHeaderTop = nextChild.getTop() - mPinnedHeaderView.getHeight();
            } else {
                // resetting top of pinned header
                mPinnedHeaderTop = 0;
            }

            // Matches the rule in dispatchTouchEvent: no copy while row 0 is the header and fully
            // visible.
            if (mHeaderPosition == 0) {
                RecyclerView.LayoutManager lm = getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) lm;
                    int firstVisibleItemPosition = llm.findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleItemPosition == 0) {
                        return;
                    }
                }
            }

            // clipRect before save narrows the clip for the rest of this draw pass, so children,
            // drawn after onDraw, stay out of the header band; the union after save widens it only
            // while the copy is drawn, and restore brings back the narrow clip.
            Rect clip = c.getClipBounds();
            clip.top = mPinnedHeaderTop + mPinnedHeaderView.getHeight();
            c.clipRect(clip);
            c.save();

            clip.top = 0;
            // before drawing content of the RecyclerView
            // we should clip area for our pinned header
            // Important to make it outside of the current
            // clip region!
            c.clipRect(clip, Region.Op.UNION);

            // drawing pinned header, in the calculated top position
            c.translate(0, mPinnedHeaderTop);
            mPinnedHeaderView.draw(c);
            c.restore();
        }
    }

    /**
     * Both overrides only delegate; the pinned copy is measured and laid out in createPinnedHeader
     * instead.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }
}
