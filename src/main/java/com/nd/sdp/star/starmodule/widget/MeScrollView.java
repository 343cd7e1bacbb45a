/*
 * A ScrollView that reports each scroll-position change to at most one listener, after the
 * superclass has handled it. Setting a new listener replaces the old one, and null stops the
 * callbacks.
 */
package com.nd.sdp.star.starmodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.nd.sdp.imapp.fix.Hack;

public class MeScrollView extends ScrollView {
	
	private ScrollViewListener scrollViewListener = null;

    public MeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeScrollView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, so the listener sees the view after it has processed the new
        // offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
    

    public static interface ScrollViewListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }


}
