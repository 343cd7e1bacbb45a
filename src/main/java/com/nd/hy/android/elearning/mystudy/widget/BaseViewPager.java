package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可通过setScrollable禁止拦截触摸事件的ViewPager
 */

public class BaseViewPager extends ViewPager{
    private boolean scrollable = true;
    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrollable is false the pager never intercepts, so touches always reach children
        // and swipes between pages are not taken over.
        return scrollable ? super.onInterceptTouchEvent(ev): false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches landing on the pager itself do not drag it either while scrollable is false.
        return scrollable ? super.onTouchEvent(ev): false;
    }

    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }
}
