/*
 * Vertical-list RecyclerView that intercepts touches only when the gesture follows an axis its
 * layout manager can scroll, so a mostly horizontal swipe on a vertical-only list is not
 * intercepted and stays with the child views. onInterceptTouchEvent records the down point and
 * active pointer. On each move it compares the travel with mTouchSlop before handing the event to
 * RecyclerView's own interception. setScrollingTouchSlop keeps mTouchSlop in step with the slop
 * RecyclerView uses, and forceStopRecyclerViewScroll ends a gesture from code.
 */
package com.nd.sdp.android.module.fine.widget;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class OutterVerticalRecyclerView extends RecyclerView {
    private static final int INVALID_POINTER = -1;

    private int mScrollPointerId = INVALID_POINTER;
    private int mInitialTouchX;
    private int mInitialTouchY;
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context here.
     */
    private int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public OutterVerticalRecyclerView(Context context) {
        this(context, null);
    }

    public OutterVerticalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutterVerticalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void forceStopRecyclerViewScroll() {
        // A synthetic ACTION_CANCEL at (0,0) makes RecyclerView drop its drag and pointer state as
        // if the gesture had been cancelled.
        dispatchTouchEvent(
                MotionEvent.obtain(
                        SystemClock.uptimeMillis()
                        , SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean tooForScroll = false;
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);

        switch (action) {
            default: {
                tooForScroll = super.onInterceptTouchEvent(event);
            }
            break;

            case MotionEvent.ACTION_DOWN: {
                mScrollPointerId = MotionEventCompat.getPointerId(event, 0);
                // Adding 0.5 rounds non-negative coordinates to the nearest pixel, the same
                // rounding the move branch uses.
                mInitialTouchX = (int) (event.getX() + 0.5f);
                mInitialTouchY = (int) (event.getY() + 0.5f);

                // A down during a fling stops it. Super still sees the down so its touch state
                // resets, but false is returned so the child under the finger still gets this
                // down.
                if (getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    stopScroll();
                    // let RecyclerView update its touch state, but don't intercept the event
                    super.onInterceptTouchEvent(event);
                } else {
                    tooForScroll = super.onInterceptTouchEvent(event);
                }
            }
            break;

            case MotionEventCompat.ACTION_POINTER_DOWN: {
                // A second finger becomes the tracked pointer and restarts the slop measurement
                // from its position.
                mScrollPointerId = MotionEventCompat.getPointerId(event, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5f);

                tooForScroll = super.onInterceptTouchEvent(event);
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(event, mScrollPointerId);
                // The tracked pointer is absent from this event, so nothing is intercepted.
                if (index < 0) {
                    break;
                }

                final int x = (int) (MotionEventCompat.getX(event, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(event, index) + 0.5f);
                if (getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    tooForScroll = super.onInterceptTouchEvent(event);
                } else {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    // Example for a vertical-only layout with slop 8: dx 30, dy 10 fails the
                    // vertical test because |dy| < |dx|, so the move stays with the child. dx 5,
                    // dy 20 passes, and super may take over. When the layout scrolls both ways,
                    // the dominance check is skipped.
                    boolean startScrollHorizontally =
                            getLayoutManager().canScrollHorizontally()
                                    && Math.abs(dx) > mTouchSlop
                                    && (Math.abs(dx) >= Math.abs(dy) || getLayoutManager()
                                    .canScrollVertically());
                    boolean startScrollVertically =
                            getLayoutManager().canScrollVertically()
                                    && Math.abs(dy) > mTouchSlop
                                    && (Math.abs(dy) >= Math.abs(dx) || getLayoutManager()
                                    .canScrollHorizontally());
                    if ((startScrollHorizontally || startScrollVertically)) {
                        tooForScroll = super.onInterceptTouchEvent(event);
                    }
                }
            }
            break;
        }
        return tooForScroll;
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Any other constant leaves mTouchSlop unchanged.
        switch (slopConstant) {
            case RecyclerView.TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case RecyclerView.TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }
}
