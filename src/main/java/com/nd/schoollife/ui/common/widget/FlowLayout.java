/*
 * Places children one after another along the main axis and starts a new line when the next child
 * would pass the available length. onMeasure and onLayout run the same wrapping pass, the first to
 * sum line thicknesses into the measured size, the second to place each child, so a change to the
 * wrapping rule must be made in both. An orientation other than HORIZONTAL is treated as vertical,
 * and children that are GONE take no space.
 */
package com.nd.schoollife.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Lays children out in rows (HORIZONTAL) or columns (VERTICAL), wrapping when a line is full.
 */
public class FlowLayout extends ViewGroup {
    /**
     * LinearLayout's constant is reused; any other value lays children out in columns.
     */
    private int mOrientation = LinearLayout.HORIZONTAL;

    public FlowLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    private boolean horizontal() {
        return mOrientation == LinearLayout.HORIZONTAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The available length along the main axis is the spec size minus the padding on that
        // axis.
        int limit = horizontal() ? MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()
                : MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        if ((horizontal() ? MeasureSpec.getMode(widthMeasureSpec) : MeasureSpec.getMode(heightMeasureSpec))
                == MeasureSpec.UNSPECIFIED) {
            // With no limit from the parent, every child stays on one line.
            limit = Integer.MAX_VALUE;
        }
        int along = 0, across = 0, lineAcross = 0, maxAlong = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild accounts for this layout's padding but not for child margins.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int a = horizontal() ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int c = horizontal() ? child.getMeasuredHeight() : child.getMeasuredWidth();
            // A line breaks only when it already holds a child, so a child longer than the limit
            // gets a line of its own. With limit 100, widths 40, 50, 30 and heights 20, 30, 10,
            // the first line holds 40 and 50 (length 90, thickness 30) and 30 wraps, giving
            // content of 90 by 40.
            if (along > 0 && along + a > limit) {
                across += lineAcross;
                along = 0;
                lineAcross = 0;
            }
            along += a;
            lineAcross = Math.max(lineAcross, c);
            maxAlong = Math.max(maxAlong, along);
        }
        // Adds the thickness of the last line, which the loop never closes.
        across += lineAcross;
        int w = (horizontal() ? maxAlong : across) + getPaddingLeft() + getPaddingRight();
        int h = (horizontal() ? across : maxAlong) + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the wanted size at an AT_MOST limit and takes the given size under
        // EXACTLY.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The limit comes from the laid-out bounds, which can differ from the measured spec when
        // the parent assigns another size.
        int limit = horizontal() ? r - l - getPaddingLeft() - getPaddingRight() : b - t - getPaddingTop() - getPaddingBottom();
        int along = 0, across = 0, lineAcross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int a = horizontal() ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int c = horizontal() ? child.getMeasuredHeight() : child.getMeasuredWidth();
            if (along > 0 && along + a > limit) {
                across += lineAcross;
                along = 0;
                lineAcross = 0;
            }
            // along and across map to x and y by orientation, offset by the padding.
            int x = getPaddingLeft() + (horizontal() ? along : across);
            int y = getPaddingTop() + (horizontal() ? across : along);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            along += a;
            lineAcross = Math.max(lineAcross, c);
        }
    }
}
