/*
 * A ListView that listens to its own scrolling. Scroll state changes go first to each attached
 * child that implements the reader's OnScrollListener, then to the NotificationService registered
 * for the app id. The first visible row becomes the current page index and is reported as a
 * 1-based page number. Taps reach the service through a GestureDetector fed from onTouchEvent, and
 * until setAppId is called no service is notified.
 */
package com.nd.sdp.ele.android.reader.pdf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Lists the pages of a PDF one under another. Scrolls are passed to the page views and the app's
 * plugins, taps to the plugins, and the page number follows the first visible page.
 */
public class ReaderView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Key for NotificationService.get; while it is null every notification is skipped.
     */
    private String mAppId;
    private boolean mFitWidth;
    /**
     * Zero-based index of the current page, changed by setDisplayedViewIndex and by scrolling.
     */
    private int mDisplayedViewIndex;
    private GestureDetector mGestureDetector;

    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                NotificationService service = service();
                if (service != null) {
                    service.onGestureSingleTapUp(e);
                }
                // The detector's result is ignored in onTouchEvent, so the tap still reaches
                // ListView's own handling.
                return false;
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private NotificationService service() {
        // Looked up on every use instead of being cached.
        return mAppId == null ? null : NotificationService.get(mAppId);
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setFitWidth(boolean fitWidth) {
        mFitWidth = fitWidth;
    }

    public boolean isFitWidth() {
        return mFitWidth;
    }

    public int getDisplayedViewIndex() {
        return mDisplayedViewIndex;
    }

    public void setDisplayedViewIndex(int index) {
        // A missing adapter or an out-of-range index is ignored; with 10 pages, index 10 does
        // nothing.
        if (getAdapter() == null || index < 0 || index >= getAdapter().getCount()) {
            return;
        }
        // Stored before setSelection, so the onScroll that follows sees no change and the page
        // change is reported only once, below.
        mDisplayedViewIndex = index;
        setSelection(index);
        NotificationService service = service();
        if (service != null) {
            // Listeners get 1-based page numbers: index 0 is reported as page 1.
            service.onAfterPageChanged(index + 1);
        }
    }

    public void refresh() {
        // invalidateViews rebuilds the visible rows from the adapter, and requestLayout then
        // measures them again.
        invalidateViews();
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees each event first; ListView's result is what is returned, so scrolling
        // and item clicks keep working.
        mGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        NotificationService service = service();
        // Only the rows attached right now are told.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof com.nd.sdp.ele.android.reader.core.listener.OnScrollListener) {
                // Any state other than idle counts as a beginning, so going from a drag to a fling
                // sends onScrollBegin a second time.
                if (scrollState == SCROLL_STATE_IDLE) {
                    ((com.nd.sdp.ele.android.reader.core.listener.OnScrollListener) child).onScrollEnd();
                } else {
                    ((com.nd.sdp.ele.android.reader.core.listener.OnScrollListener) child).onScrollBegin();
                }
            }
        }
        if (service != null) {
            if (scrollState == SCROLL_STATE_IDLE) {
                service.onScrollEnd();
            } else {
                service.onScrollBegin();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        NotificationService service = service();
        if (service != null) {
            service.onScroll();
        }
        // A change is reported only when the first visible row differs from the stored index; a
        // call with no visible rows, as while the list is empty, is skipped. Scrolling row 4 to
        // the top sets the index to 4 and reports page 5.
        if (firstVisibleItem != mDisplayedViewIndex && visibleItemCount > 0) {
            mDisplayedViewIndex = firstVisibleItem;
            if (service != null) {
                service.onAfterPageChanged(firstVisibleItem + 1);
            }
        }
    }
}
