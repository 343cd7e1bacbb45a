/*
 * A FrameLayout that places its first child centered on a point given through setCenter, instead
 * of using the usual frame gravity. setCenter stores the point and requests a layout, so the next
 * onLayout places the child around it using its measured size.
 */
package com.nd.android.draggabletip;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

public class BubbleLayout extends FrameLayout {

    private int mCenterX;

    private int mCenterY;

    public BubbleLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // 根据我们设置的中心点去摆放内容的布局
        View child = getChildAt(0);

        // Only child 0 is placed. A missing or gone child is skipped, and any further children get
        // no layout call here.
        if (child != null && child.getVisibility() != View.GONE) {

            // Example: with center (100, 200) and a measured 40x30 child, the bounds are left 80,
            // top 185, right 120, bottom 215.
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // 先计算左上右下
            int left = (int) (mCenterX - width / 2.0f);
            int top = (int) (mCenterY - height / 2.0f);

            int right = (int) (mCenterX + width / 2.0f);

            int bottom = (int) (height / 2.0f + mCenterY);

            child.layout(left, top, right, bottom);
        }

    }

    public void setCenter(int centerX, int centerY) {

        mCenterX = centerX;
        mCenterY = centerY;

        // The new center only takes effect in the next layout pass, which this request triggers.
        requestLayout();
    }

}
