/*
 * On Android versions below KitKat, this WebView nudges its scroll position on each touch down and
 * swallows a touch down that arrives within 300 ms of the previous one. On newer versions, touch
 * handling is unchanged.
 */
package com.nd.ele.android.measure.problem.qti.vp.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    /**
     * Time of the previous ACTION_DOWN; it starts at 0, so the first tap's interval is large and
     * is never swallowed.
     */
    private long mLastTime = 0;


    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //先滑动1个像素
                int lastY = getScrollY();
                // The one-pixel scroll and the immediate restore leave the visible position
                // unchanged.
                scrollTo(getScrollX(), getScrollY() + 1);
                //再复位
                scrollTo(getScrollX(), lastY);

                long currentTime = System.currentTimeMillis();
                long interval = currentTime - mLastTime;
                // Updated even for swallowed taps, so with downs at 1000, 1200 and 1450 ms both
                // later ones are swallowed (intervals of 200 and 250 ms).
                mLastTime = currentTime;

                //连点了
                if (interval < 300) {
                    return true;//不分发，并捕获
                }
            }

        }

        return super.onTouchEvent(event);
    }


}
