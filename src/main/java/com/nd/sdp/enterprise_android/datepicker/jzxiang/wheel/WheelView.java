/*
 * A vertical picker that rebuilds its rows from the adapter on every change instead of scrolling
 * them. invalidateWheel removes all children and adds visibleItems/2 rows above and below the
 * current item, each 36dp high, colouring the middle one with the theme colour. Slots past the
 * ends get empty items unless the wheel is cyclic. Drags, taps and data changes all lead to
 * setCurrentItem or invalidateWheel, and listeners hear only real index changes.
 */
package com.nd.sdp.enterprise_android.datepicker.jzxiang.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.enterprise_android.datepicker.jzxiang.adapters.WheelViewAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows the current item (in the config's theme colour) in the middle of a few
 * visible items; dragging moves the current item one step per item height, a tap picks the
 * tapped item.
 */
public class WheelView extends LinearLayout {
    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int ITEM_HEIGHT_DP = 36;

    private WheelViewAdapter viewAdapter;
    /**
     * Kept within 0 to count-1 by setCurrentItem and clamped by invalidateWheel when the item
     * count shrinks.
     */
    private int currentItem;
    /**
     * Rows shown are 2*(count/2)+1, so an even count such as 4 still shows 5 rows.
     */
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic;
    private float lastY;
    private boolean scrolling;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * Registered only with the current adapter; setViewAdapter moves it between adapters.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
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

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old adapter is unregistered so its changes no longer rebuild this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // currentItem carries over to the new adapter and is clamped if the new one has fewer
        // items.
        invalidateWheel();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidateWheel();
    }

    /**
     * Out-of-range indexes are ignored (wrapped when cyclic); listeners hear real changes only.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps the index into range, e.g. with 12 items -1 becomes 11 and 12 becomes 0.
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            invalidateWheel();
            // The loop uses a copy, so a listener may remove itself during the callback.
            for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
        } else {
            // Setting the same index still rebuilds the rows but stays silent to listeners.
            invalidateWheel();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int itemHeight() {
        // Holds 36dp converted to whole pixels; both layout and touch steps use it.
        return (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    private void invalidateWheel() {
        // Every row is recreated, since no convertView is passed to the adapter.
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // Clamps silently without notifying listeners; an empty adapter gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        int half = visibleItems / 2;
        // Example: current 0 with 5 visible gives i from -2 to 2. When not cyclic, rows -2 and -1
        // are empty items, which keeps the current item in the middle row.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            if (isCyclic && count > 0) {
                index = (i % count + count) % count;
            }
            View item = index >= 0 && index < count ? viewAdapter.getItem(index, null, this)
                    : viewAdapter.getEmptyItem(null, this);
            // Falls back to an empty item when the adapter returns null for a valid index.
            if (item == null) {
                item = viewAdapter.getEmptyItem(null, this);
            }
            // The middle row's text colour is overridden; only TextView rows can be recoloured.
            if (i == currentItem && item instanceof TextView && viewAdapter.getConfig() != null) {
                ((TextView) item).setTextColor(viewAdapter.getConfig().mThemeColor);
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight()));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is intercepted, so child rows never receive events and all input goes to
        // onTouchEvent.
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
                // Moves one item per full item height dragged, with an upward drag moving to the
                // next item. lastY only resets after a step, so short moves add up across events.
                if (Math.abs(dy) >= itemHeight()) {
                    scrolling = true;
                    setCurrentItem(currentItem + (dy < 0 ? 1 : -1));
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!scrolling && event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap picks the row under the finger relative to the middle. Example: 5
                    // visible rows of 100px and a tap at y=350 gives row 3, minus 2, so current+1.
                    setCurrentItem(currentItem + (int) (event.getY() / itemHeight()) - visibleItems / 2);
                }
                // The flag is reset so the next gesture can count as a tap again.
                scrolling = false;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
