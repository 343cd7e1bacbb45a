/*
 * Keeps SwipeRefreshLayout from taking over gestures that are mainly horizontal, so a child that
 * scrolls sideways still receives them. Each gesture starts fresh on ACTION_DOWN. Once a move
 * passes the touch slop horizontally and is wider than it is tall, interception is refused for the
 * rest of that gesture.
 */
package com.nd.sdp.android.ele.common.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class EuiSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Distance in pixels a finger must travel before a move counts as a drag, read from the system
     * configuration.
     */
    private int mTouchSlop;

    /**
     * Stays true for the rest of a gesture once that gesture is judged horizontal; cleared on
     * down, up and cancel.
     */
    private boolean mIsVpDragger;

    private float startX;

    private float startY;

    public EuiSwipeRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public EuiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorSchemeResources(android.R.color.black);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                mIsVpDragger = false;//初始化
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }

                float moveY = ev.getY();
                // Example with a slop of 24: down at (100, 100) and a move to (130, 110) give dx
                // 30 and dy 10, so the gesture is marked horizontal. A move to (110, 140) gives dx
                // 10, below the slop, and goes on to the parent.
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(moveY - startY);

                //用户在左右上下方向都有滑动的时候进行事件的处理
                if (dx > mTouchSlop && dx > dy) {
                    //左右
                    mIsVpDragger = true;//如果判断出为左右，那么就让他在move事件传递中都返回false
                    return false;
                }
                break;
        }
        // Vertical and undecided moves go to SwipeRefreshLayout's own pull-to-refresh handling.
        return super.onInterceptTouchEvent(ev);
    }
}
