/*
 * Shows five rows: the current adapter item in the middle and two neighbours on each side, rebuilt
 * from adapter views whenever the selection or styling changes. A vertical drag accumulates
 * distance, and each full row height moves the selection one step, firing the changing listeners.
 * A tap without a drag on an outer row moves by that row's offset. In cyclic mode indexes wrap
 * around the item count; otherwise rows past either end get empty items. Row height is a fifth of
 * the view's height, or 40 dp before layout.
 */
package com.nd.cloud.base.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel: shows the current item in the middle and its neighbours above and below; a drag
 * moves it item by item.
 */
public class WheelView extends LinearLayout {

    /**
     * An odd count keeps one row in the middle; VISIBLE_ITEMS / 2 = 2 rows sit on each side.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int DEF_ITEM_HEIGHT_DP = 40;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    private int mItemPadding;
    private int[] mTextColors;
    private int mCurrentTextSize;
    private int mOtherTextSize;
    private float mLastY;
    /**
     * Drag not yet turned into steps, in pixels; positive means the finger moved down.
     */
    private float mDragDistance;
    private boolean mScrolling;

    private final List<OnWheelChangedListener> mChangingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> mScrollingListeners = new LinkedList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        invalidateWheel(true);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items the selection is left as it is.
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // Wraps negatives too: with 10 items, -1 becomes 9 and 12 becomes 2.
            index = ((index % count) + count) % count;
        }
        // Listeners fire only on a real change, and before the rows are rebuilt.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidateWheel(false);
        }
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidateWheel(false);
    }

    /** Horizontal padding of each item, in pixels. */
    public void setPadding(int padding) {
        mItemPadding = padding;
        invalidateWheel(false);
    }

    public void setTextColor(int currentColor, int otherColor) {
        // The current item gets the first colour and every other row the second.
        mTextColors = new int[] { currentColor, otherColor };
        invalidateWheel(false);
    }

    /** Colours by distance from the current item: colors[0] for it, colors[1] next to it, ... */
    public void setTextColor(int[] colors) {
        mTextColors = colors;
        invalidateWheel(false);
    }

    /** Text sizes in sp of the current item and of the others. */
    public void setTextSize(int currentSize, int otherSize) {
        mCurrentTextSize = currentSize;
        mOtherTextSize = otherSize;
        invalidateWheel(false);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.remove(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        int h = getHeight();
        if (h > 0) {
            // E.g. height 500 gives 100-pixel rows; integer division drops the remainder.
            return h / VISIBLE_ITEMS;
        }
        // Before layout the height is 0, so a 40 dp default is used until onSizeChanged rebuilds
        // with the real height.
        return (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    /** Rebuilds the visible items; reset also drops a drag in progress. */
    public void invalidateWheel(boolean reset) {
        if (reset) {
            mDragDistance = 0;
        }
        int count = getItemsCount();
        // Pulls the selection back inside when the adapter shrinks; with zero items it is left
        // unchanged.
        if (count > 0 && mCurrentItem >= count) {
            mCurrentItem = count - 1;
        }
        removeAllViews();
        int itemHeight = getItemHeight();
        // i runs from -2 to 2, so the first child added is two items before the current one.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = mCurrentItem + i;
            if (mCyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View view = null;
            if (count > 0 && index >= 0 && index < count) {
                view = mAdapter.getItem(index, null, this);
            }
            if (view == null) {
                // Empty rows keep the layout at five rows; without an adapter a plain View fills
                // the slot.
                view = mAdapter != null ? mAdapter.getEmptyItem(null, this) : new View(getContext());
            }
            // Only the horizontal padding is replaced; the item's own vertical padding is kept.
            view.setPadding(mItemPadding, view.getPaddingTop(), mItemPadding, view.getPaddingBottom());
            if (view instanceof TextView) {
                // Only TextView rows are styled, using their distance from the middle.
                styleText((TextView) view, Math.abs(i));
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    private void styleText(TextView view, int distance) {
        view.setGravity(Gravity.CENTER);
        if (mTextColors != null && mTextColors.length > 0) {
            // Rows farther out than the array reaches reuse its last colour; e.g. with 2 colours,
            // distance 2 uses colors[1].
            view.setTextColor(mTextColors[Math.min(distance, mTextColors.length - 1)]);
        }
        int size = distance == 0 ? mCurrentTextSize : mOtherTextSize;
        // A size of 0, the default, keeps the adapter's own text size.
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh) {
            // Posted so the rebuild runs after the current layout pass, once getHeight returns the
            // new height.
            post(new Runnable() {
                @Override
                public void run() {
                    invalidateWheel(false);
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from the children, so item views never handle taps themselves.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes touches but ignores them.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragDistance = 0;
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move event, however small, counts as scrolling and turns the later release
                // into no tap.
                if (!mScrolling) {
                    mScrolling = true;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                mDragDistance += event.getY() - mLastY;
                mLastY = event.getY();
                int itemHeight = getItemHeight();
                // One move may cover several rows. E.g. with 100-pixel rows, a 250-pixel drag down
                // gives two steps of -1, moving the selection two items back and carrying 50
                // pixels.
                while (Math.abs(mDragDistance) >= itemHeight) {
                    int step = mDragDistance > 0 ? -1 : 1;
                    mDragDistance += step * itemHeight;
                    // At the ends of a non-cyclic wheel setCurrentItem ignores the step, but the
                    // distance is still used up.
                    setCurrentItem(mCurrentItem + step);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mScrolling && event.getAction() == MotionEvent.ACTION_UP) {
                    // a tap above or below the middle moves one item that way
                    int row = (int) (event.getY() / getItemHeight()) - VISIBLE_ITEMS / 2;
                    // Offset of the tapped row from the middle; e.g. y 430 with 100-pixel rows
                    // gives 4 - 2 = 2, moving two items forward. Cancel never counts as a tap.
                    if (row != 0) {
                        setCurrentItem(mCurrentItem + row);
                    }
                }
                // Resets for the next gesture; finished listeners are told on every release or
                // cancel, even after a plain tap.
                mScrolling = false;
                mDragDistance = 0;
                for (OnWheelScrollListener listener : mScrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
