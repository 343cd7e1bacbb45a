/*
 * Draws one dot per page of a ViewPager's adapter, the current one dark grey and the rest light
 * grey. setViewPager records the pager's current item and registers this view as its page
 * listener; onPageSelected then moves the dark dot and redraws.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Dots under a view pager, the current page's dot filled.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int current;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dots are 3 dp in radius, converted to pixels with the screen density.
        radius = 3 * context.getResources().getDisplayMetrics().density;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager != null) {
            current = pager.getCurrentItem();
            pager.addOnPageChangeListener(this);
        }
        invalidate();
    }

    private int count() {
        return (viewPager == null || viewPager.getAdapter() == null) ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn for zero or one page, nor before a pager with an adapter is set.
        int count = count();
        if (count <= 1) {
            return;
        }
        float gap = radius * 4;
        // Centres the row of dots, whose centres sit four radii apart: with 3 dots, radius 6 and
        // width 200, the gap is 24 and the first centre is at (200 - 48) / 2 = 76, then 100 and
        // 124.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + gap * i, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is used directly as the dot index, so a dot is filled only when it is below
        // the adapter count.
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
