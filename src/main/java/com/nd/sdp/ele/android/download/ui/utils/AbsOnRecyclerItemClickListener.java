/*
 * Detects single taps on a RecyclerView with a GestureDetector that is fed every event from the
 * intercept hook. It finds the child view under the tap and passes it with its adapter position to
 * the subclass's onItemClick. It never intercepts, so scrolling and the children's own touch
 * handling go on as usual.
 */
package com.nd.sdp.ele.android.download.ui.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns a tap on a RecyclerView item into onItemClick(view, position).
 */
public abstract class AbsOnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector mGestureDetector;
    /**
     * Set on every intercepted event before the detector runs, so the tap callback resolves
     * children in the RecyclerView that delivered the touch.
     */
    private RecyclerView mRecyclerView;

    public AbsOnRecyclerItemClickListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The event coordinates are relative to the RecyclerView, which is what
                // findChildViewUnder expects.
                View child = mRecyclerView == null ? null : mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = mRecyclerView.getChildAdapterPosition(child);
                    // NO_POSITION means the item was removed or the adapter has pending changes;
                    // such taps are dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick(child, position);
                    }
                }
                return true;
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void onItemClick(View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture with the RecyclerView, so the onTouchEvent below is
        // not called for it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
