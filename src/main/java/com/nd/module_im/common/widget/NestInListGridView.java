/*
 * Measures to the full height of its content, so that it can sit inside a scrolling list and show
 * every row without scrolling itself.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.nd.sdp.imapp.fix.Hack;

public class NestInListGridView extends GridView {

    public NestInListGridView(Context context) {
        super(context);
    }

    public NestInListGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NestInListGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限，以便嵌套在列表中时展开全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits the size field of a MeasureSpec, whose top two bits hold the
        // mode. AT_MOST with that bound lets GridView report the height of all its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
