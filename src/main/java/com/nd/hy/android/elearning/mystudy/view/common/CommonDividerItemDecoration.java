/*
 * Draws solid-colour divider bars between the items of a linear RecyclerView. The constructor
 * fixes the orientation, the bar thickness and the fill paint. getItemOffsets reserves dividerSize
 * pixels after each item: below it for a vertical list, to its right for a horizontal one. onDraw
 * then fills that reserved strip for each attached child, using the same orientation test so the
 * bars land in the gaps.
 */
package com.nd.hy.android.elearning.mystudy.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description : 列表分割线
 */
public class CommonDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    /**
     * Only VERTICAL and HORIZONTAL are accepted, since the constructor throws on any other value;
     * the default here is replaced by the constructor argument.
     */
    private int mOrientation = LinearLayoutManager.VERTICAL;
    /**
     * Bar thickness in pixels, used both as the reserved offset and as the drawn width or height.
     */
    private int mItemSize = 1;

    /**
     * dividerColorId is a colour resource id resolved through the context's resources, not a
     * colour value; dividerSize is the thickness in pixels.
     */
    public CommonDividerItemDecoration(Context context, int orientation, int dividerColorId, int dividerSize) {
        this.mOrientation = orientation;
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }

        mItemSize = dividerSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(dividerColorId));

        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绘制水平分割线
     *
     * @param c
     * @param parent
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Each bar spans the parent's padded height and starts just past the child's right margin,
        // e.g. child right 200, margin 8 and size 2 give x from 208 to 210.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * 绘制垂直分割线
     *
     * @param c
     * @param parent
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Each bar spans the parent's padded width and starts just below the child's bottom
        // margin, e.g. child bottom 300, margin 0 and size 1 give y from 300 to 301.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The offset is added after every item, the last one included, so a bar is drawn below
            // the final row too.
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // This must use the same orientation branch as getItemOffsets, or bars would be drawn
        // outside the reserved space.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
}
