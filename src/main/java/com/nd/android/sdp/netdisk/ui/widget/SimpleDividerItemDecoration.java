/*
 * Draws a line across the width of the RecyclerView, inside its horizontal padding, at the bottom
 * edge of every attached child.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A one-pixel grey line under each row of a list.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public SimpleDividerItemDecoration(Context context) {
        mPaint.setColor(0xFFE5E5E5);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * onDrawOver runs after the children are drawn, so the line shows on top of them.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // getBottom is the laid-out position without translation, so a row being moved by an
            // animation leaves its line where it was laid out.
            float y = child.getBottom();
            c.drawLine(left, y, right, y, mPaint);
        }
    }
}
