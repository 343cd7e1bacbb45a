/*
 * A ViewPager whose touch paging can be switched off at runtime through setPagingEnabled. Both
 * touch entry points return false while paging is off, so drags no longer change pages. Code that
 * calls setCurrentItem is not affected by the flag.
 */
package com.nd.schoollife.ui.community.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * ViewPager whose swiping can be turned off.
 */
public class ForumViewPager extends ViewPager {
    private boolean mPagingEnabled = true;

    public ForumViewPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ForumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, the && skips super, so the pager never starts intercepting a drag and
        // the child views keep the touch stream.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, the pager does not consume the event, so it neither scrolls nor consumes
        // the touch.
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
