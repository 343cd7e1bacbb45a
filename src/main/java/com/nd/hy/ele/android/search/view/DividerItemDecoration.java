/*
 * Draws a solid divider after each item of a linear RecyclerView, for vertical or horizontal
 * lists. getItemOffsets reserves mItemSize pixels after every item, below it when vertical and to
 * its right when horizontal. onDraw paints a filled rectangle of that size into the gap, so both
 * methods must agree on orientation and size. The size and color are read from resources in the
 * constructor.
 */
package com.nd.hy.ele.android.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.ele.android.search.R;
import com.nd.sdp.imapp.fix.Hack;

public class DividerItemDecoration extends RecyclerView.ItemDecoration{

    /**
     * Set once in the constructor; onDraw and getItemOffsets treat any value other than VERTICAL
     * as horizontal.
     */
    private int mOrientation = LinearLayoutManager.VERTICAL;

    /**
     * Divider thickness in pixels; the constructor replaces the 15 with the dimension resource.
     */
    private int mItemSize = 15;

    private Paint mPaint;
    
    {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    public DividerItemDecoration(Context context, int orientation){
        mOrientation = orientation;

        // Any value other than the two LinearLayoutManager constants throws, so no decoration is
        // built with an unknown orientation.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        mItemSize = context.getResources().getDimensionPixelSize(R.dimen.ele_mysearch_search_list_divider_height);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(R.color.ele_mysearch_color_10));
        mPaint.setStyle(Paint.Style.FILL);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts at the child's right margin edge, inside the space getItemOffsets
            // reserved, and spans the parent's height minus its top and bottom padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For a child whose bottom is 200, with bottom margin 0 and mItemSize 2, the bar
            // covers y 200 to 202, which is the gap left by getItemOffsets; every visible child
            // gets one, the last included.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom side (or the right side when horizontal) is offset, so the first
            // item has no gap before it.
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }
    }
}
