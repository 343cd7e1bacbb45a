/*
 * A ScrollView that reports every scroll offset change to a single ScrollChangeListener and can be
 * told to stop intercepting touches. While setDisallowInterceptTouch(true) holds,
 * onInterceptTouchEvent returns false, so child views keep the gesture until the flag is set back
 * to false.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Custom {@link ScrollView}: notifies a listener when the scroll position changes
 * and can be told not to intercept touch events.
 */
public class ObservableScrollView extends ScrollView {
    private ScrollChangeListener mScrollChangeListener;
    private boolean mDisallowIntercept;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While interception is disallowed, the short-circuit skips the parent's intercept logic
        // entirely.
        return !mDisallowIntercept && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent runs first, then the listener gets the new and old offsets along with this
        // view.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangeListener != null) {
            mScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setDisallowInterceptTouch(boolean disallowIntercept) {
        mDisallowIntercept = disallowIntercept;
    }

    public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        mScrollChangeListener = scrollChangeListener;
    }

    public interface ScrollChangeListener {
        void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
