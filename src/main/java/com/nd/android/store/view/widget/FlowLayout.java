/*
 * Arranges children in rows, wrapping to a new row when the next child would pass the content
 * width, and runs the rows right to left when AppUtils reports a right-to-left language. onMeasure
 * measures each visible child, counts wraps and stores the row pitch in mHeight. onLayout reads
 * mHeight, so layout depends on a prior measure pass. Children are separated horizontally by
 * PAD_H, every row takes the same height (the tallest child plus PAD_V), and gone children take no
 * space.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.store.util.AppUtils;

/**
 * 流式布局
 * <p>
 * A ViewGroup of flow layout.
 * </p><p>
 * Each child view is layed out from left to right (right to left for RTL languages) until there is no space left in the row, then it starts from the next row.
 * The row height is the max measured height of the child views seen so far plus PAD_V.
 * </p><p>
 * The width mode of widthMeasureSpec must not be UNSPECIFIED.
 */
public class FlowLayout extends ViewGroup {

    private static final int PAD_H = 2;
    private static final int PAD_V = 30;
    /**
     * Row pitch from the last measure pass: the tallest visible child plus PAD_V.
     */
    private int mHeight;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Content width excluding horizontal padding, which is the limit a row may reach.
        final int width = r - l - getPaddingLeft() - getPaddingRight();
        int xpos = getPaddingLeft();
        if (AppUtils.isRtlLanguage()) {
            xpos = width - xpos;
        }
        int ypos = getPaddingTop();

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int set = child.getMeasuredWidth();
                final int setheight = child.getMeasuredHeight();
                if (AppUtils.isRtlLanguage()) {
                    // Right-to-left rows fill from the right edge; a child that would cross x 0
                    // starts the next row back at the width minus left padding.
                    if ((xpos - set) < 0) {
                        xpos = width - getPaddingLeft();
                        ypos += mHeight;
                    }

                    child.layout(xpos - set, ypos, xpos, ypos + setheight);
                    xpos -= set + PAD_H;
                } else {
                    // Example with no padding and width 100: children 40 px wide land at x 0 and
                    // 42, and the third wraps to x 0 on the next row because 84 + 40 > 100.
                    if (xpos + set > width) {
                        xpos = getPaddingLeft();
                        if (AppUtils.isRtlLanguage()) {
                            xpos = width - xpos;
                        }
                        ypos += mHeight;
                    }

                    child.layout(xpos, ypos, xpos + set, ypos + setheight);
                    xpos += set + PAD_H;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        assert (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);

        final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        final int count = getChildCount();
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        int rows = 0;

        int childHeightMeasureSpec;
        // Children may use up to the available height only when the parent gives an upper bound;
        // otherwise they are measured without a height limit.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        mHeight = 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeightMeasureSpec);
                final int childw = child.getMeasuredWidth();
                mHeight = Math.max(mHeight, child.getMeasuredHeight() + PAD_V);

                // This counts wraps rather than rows, so the last row is added back below as one
                // more mHeight.
                if (xpos + childw > width) {
                    xpos = getPaddingLeft();
                    rows++;
                }

                xpos += childw + PAD_H;
            }
        }

        // Example: three children 20 px tall with one wrap give mHeight 50 and ypos 50, so an
        // unspecified height yields 100, plus 5 makes 105. Under AT_MOST the content height is
        // used only when it is smaller than the available height. Under EXACTLY the available
        // height minus vertical padding is kept.
        ypos += rows * mHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = ypos + mHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (ypos + mHeight < height) {
                height = ypos + mHeight;
            }
        }
        // 底部额外增加 5px
        height += 5;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
