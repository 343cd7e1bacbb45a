/*
 * Draws a filled, gold-colored half-ellipse that spans the view's full width and height, with the
 * curve on top and flat along the bottom edge. The shape is scaled to the view's size at each
 * draw, and it uses the context's resources for its color.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.imapp.fix.Hack;

public class RankTitleRoundCornerView extends View {
    private Context mcontext;

    public RankTitleRoundCornerView(Context context) {
        super(context);
        mcontext = context;
    }

    public RankTitleRoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RankTitleRoundCornerView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A new Paint is made on each draw; its default fill style gives a filled shape instead of
        // an outline.
        Paint paint = new Paint();
        //去锯齿
        paint.setAntiAlias(true);
        paint.setColor(mcontext.getResources().getColor(R.color.ranking_me_gold_line));
        // 弧形的矩形区域
        RectF oval3 = new RectF(0, 0, getWidth() +1, getHeight()*2);	//绘出的是半圆--底部不齐
        // 绘制圆弧,从180度开始顺时针绘制180度
        canvas.drawArc(oval3, 180, 180, true, paint);
    }

}
