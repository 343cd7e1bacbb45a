/*
 * Reserves `mHeight` pixels below each row whose adapter position is not skipped, and paints a
 * light grey line there. `getItemOffsets` and `onDraw` both use `hasDivider`, so the space
 * reserved and the line drawn agree.
 */
package com.nd.module_im.common.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A thin divider line below each row of a vertical list, except below the given adapter positions.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = Color.parseColor("#FFE5E5E5");

    private final int mHeight;
    private final int[] mSkipPositions;
    private final Paint mPaint = new Paint();

    /**
     * @param skipPositions adapter positions that get no divider below them
     */
    public DividerItemDecoration2(Resources resources, int... skipPositions) {
        // Half the screen density, rounded, with a minimum of one pixel. Density 3.0 gives 1.5,
        // which rounds to 2. Density 1.0 gives 0.5, which rounds to 1. Density 0.75 gives 0.375,
        // which rounds to 0 and is raised to 1.
        mHeight = Math.max(1, Math.round(resources.getDisplayMetrics().density / 2));
        mSkipPositions = skipPositions == null ? new int[0] : skipPositions;
        mPaint.setColor(DIVIDER_COLOR);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private boolean hasDivider(int position) {
        // A child with no adapter position, such as one being animated out, gets neither space nor
        // line.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        // Linear scan over the skip list, so cost grows with the number of skipped positions.
        for (int skip : mSkipPositions) {
            if (skip == position) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent.getChildAdapterPosition(view)) ? mHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child))) {
                continue;
            }
            // Fills the gap `getItemOffsets` left under the child, from its bottom edge down
            // `mHeight` pixels.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
