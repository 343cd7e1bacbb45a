/*
 * A vertical LinearLayout that rebuilds its child rows from a WheelViewAdapter each time the state
 * changes, with no scrolling animation. setCurrentItem is the single path that changes the
 * selection: it wraps or rejects the index, notifies changing listeners, then calls
 * invalidateWheel. invalidateWheel recreates one row per visible slot around currentItem. Touch
 * handling turns vertical drags and taps into setCurrentItem calls and reports drag start and
 * finish to scrolling listeners. The adapter's DataSetObserver calls invalidateWheel again
 * whenever the data changes.
 */
package com.nd.social.wheelview.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.adapter.WheelViewAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;
import com.nd.social.wheelview.wheel.listener.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows the current item in the middle of a few visible items; dragging up or
 * down moves the current item one step per item height.
 */
public class WheelView extends LinearLayout {
    /**
     * Only odd counts are shown as given; invalidateWheel uses visibleItems / 2 on each side, so 4
     * also shows 5 rows (2 + 1 + 2).
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int ITEM_HEIGHT_DP = 36;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic;
    private int itemTextSize;
    /**
     * Y position where the last step was taken; it is reset after each step so that the next step
     * needs a further full item height of drag.
     */
    private float lastY;
    /**
     * True from the first step of a drag until UP or CANCEL; it decides whether UP counts as a
     * tap.
     */
    private boolean scrolling;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    /**
     * Any change in the adapter's data rebuilds the rows, which also clamps currentItem if the
     * data shrank.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old adapter is unregistered so that its later data changes no longer rebuild this
        // wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateWheel(false);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        // With no adapter or no items, the index is ignored and currentItem stays as it is.
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps in both directions: with 12 items, -1 becomes (-1 % 12 + 12) % 12 = 11 and 13
            // becomes 1.
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // The loop runs over a copy, so a listener may add or remove listeners inside
            // onChanged.
            for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
            invalidateWheel(false);
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidateWheel(false);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void removeAllListener() {
        changingListeners.clear();
        scrollingListeners.clear();
    }

    /**
     * Text size (sp) the items are drawn with; rows grow to fit text larger than the default.
     */
    public void setWheelItemSize(int textSize) {
        itemTextSize = textSize;
        invalidateWheel(false);
    }

    private int itemHeight() {
        // The row is at least 36 dp and grows to twice the text size. Size 20 gives 40 dp, which
        // is 80 px at density 2. The default size of 0 gives 36 dp.
        int dp = Math.max(ITEM_HEIGHT_DP, itemTextSize * 2);
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Rebuilds the visible items around the current one.
     */
    public void invalidateWheel(boolean clearCaches) {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // Clamps after the data shrinks, without notifying listeners: with 3 items, current 5
        // becomes 2; with 0 items it becomes 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            // A non-cyclic wheel keeps the index as it is, so slots before the first item or after
            // the last one get empty views and the current item stays in the middle.
            if (isCyclic && count > 0) {
                index = (i % count + count) % count;
            }
            View item = index >= 0 && index < count ? viewAdapter.getItem(index, null, this)
                    : viewAdapter.getEmptyItem(null, this);
            // getItem may return null (AbstractWheelTextAdapter does so out of range), so the
            // empty view fills the slot.
            if (item == null) {
                item = viewAdapter.getEmptyItem(null, this);
            }
            // Only the middle row is fully opaque; the other rows are dimmed to 40%.
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight()));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken from the child rows, so all gestures reach onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                // One event moves at most one item, however far the finger went. With 72 px rows,
                // an 80 px upward drag moves to the next item and restarts measuring from there.
                if (Math.abs(dy) >= itemHeight()) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                            l.onScrollingStarted(this);
                        }
                    }
                    // Dragging up (negative dy) moves to the next item, and dragging down moves to
                    // the previous one.
                    setCurrentItem(currentItem + (dy < 0 ? 1 : -1));
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!scrolling && event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap selects the row under the finger, counted from the top. With 5 rows,
                    // current item 10 and a tap in the fifth row (y between 4 and 5 row heights),
                    // the result is 10 + 4 - 2 = 12.
                    int clicked = currentItem + (int) (event.getY() / itemHeight()) - visibleItems / 2;
                    setCurrentItem(clicked);
                }
                // Finished is sent on every UP or CANCEL, whether or not started was sent during
                // this gesture.
                scrolling = false;
                for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                    l.onScrollingFinished(this);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
