/*
 * Swipe-refresh layout that stops claiming a touch stream once the finger moves mainly sideways
 * past the touch slop, leaving horizontal drags to child views. A DOWN records the start point and
 * clears the sideways flag, and each MOVE compares the distance from that point. UP and CANCEL
 * clear the flag, and every other action goes to the stock SwipeRefreshLayout logic.
 */
package com.nd.rn.common.UiCompontent;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.nd.sdp.imapp.fix.Hack;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Set once sideways movement wins and kept until the next DOWN, UP or CANCEL, so later MOVEs
     * are never intercepted even if the finger turns vertical.
     */
    private boolean mIsVpDragger;
    private final int mTouchSlop;
    private float startX;
    private float startY;

    public VerticalSwipeRefreshLayout(Context context) {
        super(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handled;
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                // Super still gets DOWN so its own gesture tracking starts with this touch.
                handled = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    handled = false;
                    break;
                }
                final float x = ev.getX();
                final float xDiff = Math.abs(x - startX);
                final float y = ev.getY();
                final float yDiff = Math.abs(y - startY);
                // Example with a slop of 16 px: dx 20, dy 5 marks the gesture as sideways, while
                // dx 20, dy 30 or dx 10, dy 2 falls through to super.
                if(xDiff > mTouchSlop && xDiff > yDiff){
                    mIsVpDragger = true;
                    handled = false;
                    break;
                }
                //just handle like default
                handled = super.onInterceptTouchEvent(ev);
                break;
            // CANCEL falls through to the UP branch so both reset the flag.
            case MotionEvent.ACTION_CANCEL:
                //just handle like default
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                handled = super.onInterceptTouchEvent(ev);
                break;
            default:
                handled = super.onInterceptTouchEvent(ev);
        }
        return handled;
    }
}
