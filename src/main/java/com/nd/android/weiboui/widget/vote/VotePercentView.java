/*
 * Draws a horizontal bar: a background drawable across the whole view, then a fill drawable from
 * the left edge covering percent of the width. Both drawables start as colors from resources, and
 * setPercent replaces them, sets the value and requests a redraw.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class VotePercentView extends View {

    private Context context;

    private Drawable src, bg;

    /**
     * Percent is on a 0 to 100 scale, not a fraction from 0 to 1. It starts at 0, so only the
     * background shows until setPercent is called.
     */
    private float percent;

    public VotePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VotePercentView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(Context context) {
        this.context = context;
        src = new ColorDrawable(getResources().getColor(R.color.weibo_vote_precent_src_color));
        bg = new ColorDrawable(getResources().getColor(R.color.weibo_vote_divide_line_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bg != null) {
            bg.setBounds(0, 0, getWidth(), getHeight());
            bg.draw(canvas);
        }
        if (src != null) {
            // For example, percent 25 with a width of 400 fills 100 pixels. getWidth is the view's
            // own width, so the bar matches it wherever the view sits in its parent.
            src.setBounds(0, 0, (int) (percent * getWidth() / 100.0F), getHeight());
            src.draw(canvas);
        }
    }

    /**
     * Both arguments are drawable resource ids, not color values, and they are loaded again on
     * every call before the redraw is requested.
     */
    public void setPercent(int srcResId, int bgResId, float percent) {
        src = context.getResources().getDrawable(srcResId);
        bg = context.getResources().getDrawable(bgResId);
        this.percent = percent;
        invalidate();
    }
}
