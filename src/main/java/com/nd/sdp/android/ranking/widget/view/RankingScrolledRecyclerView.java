/*
 * Extends RecyclerView to record whether the current drag moves the finger upward. onTouchEvent
 * compares each move's y with the y at press time and stores the result in mbMoveUp, which
 * RankingRecyclerView reads through getIsMoveUp. Every event still goes to the normal RecyclerView
 * handling.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A Recycler View to listen whether move up or not
 */
public class RankingScrolledRecyclerView extends RecyclerView {

    private boolean mbMoveUp = false;
    private int miLastYPos = 0;

    public RankingScrolledRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        MotionEvent dispatchTouchEvent = e;
        switch(dispatchTouchEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Only the press position is recorded; each later move compares against it, not
                // against the previous move.
                miLastYPos = (int)dispatchTouchEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int iMovePos = (int)dispatchTouchEvent.getY();
                // 记住设备的上下约定
                if ((miLastYPos - iMovePos) > 20) {
                    mbMoveUp = true;
                } else {
                    mbMoveUp = false;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(dispatchTouchEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean getIsMoveUp() {
        return mbMoveUp;
    }
}
