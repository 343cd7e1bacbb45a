/*
 * A ViewPager whose touch interception and touch handling catch any IllegalArgumentException
 * thrown by the base class. The exception's stack trace is printed, and the event is reported as
 * neither intercepted nor handled, so the exception does not propagate to the caller.
 */
package com.nd.smartcan.webview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

public class CustomViewpager extends ViewPager {

	public CustomViewpager(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CustomViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Starts false so that a call that throws reports the event as not intercepted, leaving it
		// to child views.
		boolean intercepted = false;
		try {
			intercepted = super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Starts false so that a call that throws reports the touch as unhandled.
		boolean handled = false;
		try {
			handled = super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return handled;
	}

}
