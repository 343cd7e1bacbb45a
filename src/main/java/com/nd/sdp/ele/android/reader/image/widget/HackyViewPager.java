/*
 * A ViewPager whose pages report taps through onViewTap. Taps near an edge turn the page, and
 * other taps become a single-tap notification. The sizes of the edge bands come from the first
 * layout pass, through a one-shot listener that each constructor registers. Each page turn is
 * first offered to the NotificationService found under mAppId, which can cancel it, so setAppId
 * must be called before taps arrive.
 */
package com.nd.sdp.ele.android.reader.image.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import com.nd.sdp.android.ele.large.image.view.LargeImageView;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.imapp.fix.Hack;

public class HackyViewPager extends ViewPager implements LargeImageView.OnViewTapListener {

    /**
     * When false, onViewTap ignores every tap; nothing in this class sets it.
     */
    private boolean tapEnabled = true;

    private String mAppId;

    /**
     * Pixel width of the left and right tap bands; the field below holds the height of the top and
     * bottom bands. Both stay 0 until the first layout, so before that almost every tap counts as
     * a center tap.
     */
    private int tapPageMarginX;

    private int tapPageMarginY;

    public HackyViewPager(Context context) {
        super(context);
        measureTapPageMargin();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        measureTapPageMargin();
    }

    private void calculateTapPageMargin() {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        tapPageMarginX = convertMargin(width);
        tapPageMarginY = convertMargin(height);
    }

    /**
     * Page indices are passed 1-based, so a backward turn from the first page reports
     * onBeforePageChanged(1, 0). The jump happens only when the callback returns false.
     */
    private void checkAndJump(int current, int page) {
        if (!NotificationService.get(mAppId).onBeforePageChanged(current + 1, page + 1)) {
            setCurrentItem(page);
        }
    }

    /**
     * The result always ends up as a fifth of the length, because the 100 floor is then cut by the
     * fifth cap: 1080 gives 216, and 50 gives 10.
     */
    private int convertMargin(int lenght) {
        int margin = lenght;

        if (margin < 100) {
            margin = 100;
        }

        if (margin > lenght / 5) {
            margin = lenght / 5;
        }
        return margin;
    }

    public void measureTapPageMargin() {
        ViewTreeObserver vto = this.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Runs once: the margins are computed from the measured size, and then the listener
            // removes itself using the call that suits the platform level. Later size changes do
            // not update the margins unless measureTapPageMargin is called again.
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                calculateTapPageMargin();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }

        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the pager's own interception is logged, and the event
        // is left to the children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void onViewTap(MotionEvent e) {
        // Horizontal bands are tested first, so a corner tap follows the left or right rule. Left
        // and top go back a page; right and bottom go forward.
        if (tapEnabled) {
            if (e.getX() < tapPageMarginX) {
                checkAndJump(getCurrentItem(), getCurrentItem() - 1);
            } else if (e.getX() > getWidth() - tapPageMarginX) {
                checkAndJump(getCurrentItem(), getCurrentItem() + 1);
            } else if (e.getY() < tapPageMarginY) {
                checkAndJump(getCurrentItem(), getCurrentItem() - 1);
            } else if (e.getY() > getHeight() - tapPageMarginY) {
                checkAndJump(getCurrentItem(), getCurrentItem() + 1);
            } else {
                // 点击到图片内容了
                NotificationService.get(mAppId).onGestureSingleTapUp(null);
            }
        }
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }
}
