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
 * A thin divider line between rows, inset from the left and right edges by the given dp, so it starts
 * after the rows' avatars.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = Color.parseColor("#FFE5E5E5");

    private final int mHeight;
    private final int mRightInset;
    private final int mLeftInset;
    private final Paint mPaint = new Paint();

    /**
     * @param rightInsetDp space kept free at the right end of the line
     * @param leftInsetDp  space kept free at the left end of the line
     */
    public SpacingItemDecoration(Resources resources, int rightInsetDp, int leftInsetDp) {
        float density = resources.getDisplayMetrics().density;
        mHeight = Math.max(1, Math.round(density / 2));
        mRightInset = Math.round(rightInsetDp * density);
        mLeftInset = Math.round(leftInsetDp * density);
        mPaint.setColor(DIVIDER_COLOR);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mLeftInset;
        int right = parent.getWidth() - parent.getPaddingRight() - mRightInset;
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            int top = parent.getChildAt(i).getBottom();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
