/*
 * When the view is selected, paints a filled anti-aliased circle centred in it, then lets TextView
 * draw the text on top.
 */
package com.erp.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Day cell of the month widgets: a selected day gets a round mark behind its text.
 */
public class SelMarkTextView extends TextView {

    /**
     * One paint is shared across draws. Its colour is set once, in the constructor.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelMarkTextView(Context context) {
        this(context, null);
    }

    public SelMarkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x33339AF4);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The selected state comes from View.setSelected, which callers use to toggle the mark.
        if (isSelected()) {
            // The circle is drawn before super.onDraw so the text stays above it. The radius is
            // half the shorter side.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        }
        super.onDraw(canvas);
    }
}
