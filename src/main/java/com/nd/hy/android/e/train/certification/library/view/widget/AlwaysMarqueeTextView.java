/*
 * TextView that always reports itself as focused, so a marquee set on it keeps scrolling even when
 * another view holds the real input focus.
 */
package com.nd.hy.android.e.train.certification.library.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description: 跑马灯的TextView - 总是返回获取焦点的状态，让跑马灯效果自动滚动。
 */
public class AlwaysMarqueeTextView extends TextView{

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean isFocused() {
        // TextView runs its marquee only while it believes it is focused, so returning a constant
        // true keeps the scroll going.
        return true;
    }

}
