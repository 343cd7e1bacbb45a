/*
 * GridView whose measured height covers all of its rows instead of being capped by the height the
 * parent offers.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GrideViewForScrollView extends GridView {

    public GrideViewForScrollView(Context context) {
        super(context);
    }

    public GrideViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrideViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two
        // (536870911) to fit in the remaining bits. With AT_MOST, the grid measures its rows up to
        // that size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // 重新计算控件的宽高
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
