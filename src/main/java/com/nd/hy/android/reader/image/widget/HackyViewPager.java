/*
 * A ViewPager that turns a single tap near an edge into a page step and reports any other tap to
 * the app's NotificationService. After its first layout it sizes the edge zones from its measured
 * width and height. The pages' photo views call onViewTap, which tests the tap point against those
 * zones. An IllegalArgumentException thrown by the base class's touch interception is caught and
 * printed instead of propagating.
 */
package com.nd.hy.android.reader.image.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.image.widget.photoview.PhotoViewAttacher;
import com.nd.sdp.imapp.fix.Hack;

public class HackyViewPager extends ViewPager implements PhotoViewAttacher.OnViewTapListener {
    private String mAppId;
    private boolean tapEnabled;
    private int tapPageMarginX;
    private int tapPageMarginY;

    public HackyViewPager(Context context) {
        super(context);
        this.tapEnabled = true;
        measureTapPageMargin();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tapEnabled = true;
        measureTapPageMargin();
    }

    /**
     * Runs from the one-shot layout listener, so the zones match the size at the first global
     * layout after registration and are not recomputed later.
     */
    private void calculateTapPageMargin() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        this.tapPageMarginX = convertMargin(w);
        this.tapPageMarginY = convertMargin(h);
    }

    // Tap zone size at the page edges: at most a fifth of the given length.
    private int convertMargin(int total) {
        // For any non-negative length this comes out as total / 5: 1080 gives margin 1080, then
        // 216; 50 gives margin 100, then 10.
        int margin = total < 100 ? 100 : total;
        return margin > total / 5 ? total / 5 : margin;
    }

    public void measureTapPageMargin() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onGlobalLayout() {
                HackyViewPager.this.calculateTapPageMargin();
                // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
                // deprecated name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    HackyViewPager.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    HackyViewPager.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the event to the children.
            return false;
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Left and right zones are tested before top and bottom, so a corner tap is decided by x.
        // Until the first layout both margins are 0, so the edge tests cannot match a tap inside
        // the view.
        if (this.tapEnabled) {
            if (x < this.tapPageMarginX) {
                // ViewPager clamps an index past the first or last page, so the pager stays where
                // it is.
                setCurrentItem(getCurrentItem() - 1);
            } else if (x > getWidth() - this.tapPageMarginX) {
                setCurrentItem(getCurrentItem() + 1);
            } else if (y < this.tapPageMarginY) {
                setCurrentItem(getCurrentItem() - 1);
            } else if (y > getHeight() - this.tapPageMarginY) {
                setCurrentItem(getCurrentItem() + 1);
            } else {
                NotificationService.get(this.mAppId).onGestureSingleTapUp(null);
            }
        }
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }
}
