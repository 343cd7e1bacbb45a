package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * GridView as tall as all its rows, for use inside a scrolling parent. It also keeps whether all vote
 * options show their explanation.
 */
public class WrapContentGridView extends GridView {
    private boolean mIsAllExplain;

    public WrapContentGridView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setIsAllExplain(boolean isAllExplain) {
        mIsAllExplain = isAllExplain;
    }

    public boolean isAllExplain() {
        return mIsAllExplain;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
