/*
 * Draws a progress pie: a thin white ring and, over it, a translucent white wedge that starts at
 * the top and sweeps clockwise in proportion to the progress. setProgress clamps the value and
 * asks for a redraw; onDraw works out the geometry from the view's current size each time.
 */
package com.nd.sdf.activityui.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A pie that fills clockwise from the top with the upload progress (0 to 100) over a dimmed
 * background.
 */
public class ActPieProgress extends View {

    private static final int MAX = 100;

    private final Paint mPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public ActPieProgress(Context context) {
        this(context, null);
    }

    public ActPieProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mPiePaint.setColor(Color.argb(200, 255, 255, 255));
        mPiePaint.setStyle(Paint.Style.FILL);
        mRingPaint.setColor(Color.WHITE);
        mRingPaint.setStyle(Paint.Style.STROKE);
        // The ring is 2 dp thick: 2 px on a density 1.0 screen, 6 px at 3.0.
        mRingPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Values below 0 become 0 and above 100 become 100, so the sweep never exceeds a full
        // circle.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        // Nothing is drawn until layout gives the view a size.
        if (size <= 0) {
            return;
        }
        // The radius is a quarter of the shorter side, so the circle spans half of it: a 200 by
        // 100 view gets radius 25 centred at (100, 50).
        float radius = size / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        if (mProgress > 0) {
            // Starts at -90 degrees, the top, and sweeps 3.6 degrees per percent, so progress 25
            // gives a 90 degree wedge; useCenter true closes the arc into a slice.
            canvas.drawArc(mOval, -90, 360f * mProgress / MAX, true, mPiePaint);
        }
    }
}
