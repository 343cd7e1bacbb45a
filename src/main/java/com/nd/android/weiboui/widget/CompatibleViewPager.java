/*
 * ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown by the
 * base touch handlers and reports the event as not handled, so the exception does not propagate.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

public class CompatibleViewPager extends ViewPager
{
    public CompatibleViewPager(Context context)
    {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CompatibleViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        // After either caught exception, the event counts as not intercepted and stays with the
        // child views.
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return false;
    }
}
