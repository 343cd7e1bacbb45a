/*
 * Attached as the ListView's touch listener, it follows one gesture at a time in fields set on
 * ACTION_DOWN and reset on UP or CANCEL. A press whose vertical travel passes the touch slop while
 * enabled becomes a drag. Releasing a drag reports onItemMove from the pressed row to the row
 * under the finger. Releasing on the pressed row without a drag reports onItemClick. Positions
 * passed to the callback have the list's header count subtracted.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Taps and drag-to-reorder on a list: a tap reports the row, a press that moves over other rows
 * (while enabled) reports the move from the pressed row to the row it was released on.
 */
public class ListDragHelper implements View.OnTouchListener {

    public interface DragCallback {
        void onItemClick(int pos);

        void onItemMove(int fromPos, int toPos);
    }

    private final ListView mListView;
    /**
     * System touch slop in pixels; vertical movement must exceed it to count as a drag.
     */
    private final int mTouchSlop;
    private DragCallback mListener;
    private boolean mEnabled = true;
    /**
     * Adapter position under ACTION_DOWN. It is INVALID_POSITION outside a gesture or when the
     * press hit no row.
     */
    private int mDownPosition = AdapterView.INVALID_POSITION;
    private float mDownY;
    private boolean mDragging;

    public ListDragHelper(Context context, ListView listView) {
        mListView = listView;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void attachTouchListener() {
        mListView.setOnTouchListener(this);
    }

    public void setListener(DragCallback listener) {
        mListener = listener;
    }

    /**
     * Disabled, rows can still be tapped but no longer dragged.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        if (!enabled) {
            // Disabling mid-gesture turns the coming release back into a possible tap.
            mDragging = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Computed for every event; on UP it is the row the finger is released on.
        int position = mListView.pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosition = position;
                mDownY = event.getY();
                mDragging = false;
                // DOWN is never consumed, so the list still receives it and can scroll or
                // highlight.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Movement is measured from the down point. With a slop of 24 px, a 30 px move
                // starts a drag and a 20 px move does not.
                if (mEnabled && mDownPosition != AdapterView.INVALID_POSITION
                        && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    // Once dragging, MOVE events are consumed, so the list does not scroll under
                    // the finger.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                boolean consumed = false;
                if (mListener != null && mDownPosition != AdapterView.INVALID_POSITION) {
                    int from = mDownPosition - mListView.getHeaderViewsCount();
                    if (mDragging) {
                        if (position != AdapterView.INVALID_POSITION) {
                            // With one header, pressing at position 3 and releasing at 5 reports a
                            // move from 2 to 4. A release outside any row reports nothing but
                            // still consumes the UP.
                            mListener.onItemMove(from, position - mListView.getHeaderViewsCount());
                        }
                        consumed = true;
                    } else if (position == mDownPosition) {
                        mListener.onItemClick(from);
                    }
                }
                mDragging = false;
                mDownPosition = AdapterView.INVALID_POSITION;
                return consumed;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mDownPosition = AdapterView.INVALID_POSITION;
                return false;
            default:
                return false;
        }
    }
}
