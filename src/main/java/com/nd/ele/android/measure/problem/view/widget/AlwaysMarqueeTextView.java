/*
 * A TextView whose isFocused always returns true, so text set to marquee keeps scrolling even when
 * another view actually holds focus; the three constructors only pass their arguments through.
 */
package com.nd.ele.android.measure.problem.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 总显示跑马灯效果的TextView
 */
public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 使Textview总是可以获取焦点, marquee只在获取焦点时会跑马灯
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
