/*
 * Draws a light grey full ring, with a blue arc over it that grows clockwise from the top with
 * progress. The filled centre icon depends on the status: two bars for Starting, a right-pointing
 * triangle for End. Each setter stores its value and calls invalidate, so onDraw reads the latest
 * state.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A round progress button: the ring fills with the progress, the centre shows whether the task
 * runs (pause bar) or waits (play triangle).
 */
public class CustomCircleProgress extends View {
    public enum Status {
        Starting, End
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Starts as End, so a new view shows the triangle over an empty ring.
     */
    private Status status = Status.End;
    private int progress;

    public CustomCircleProgress(Context context) {
        this(context, null);
    }

    public CustomCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 0 to 100.
     */
    public void setProgress(int progress) {
        // Clamps out-of-range values, so -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, and the ring is inset by one stroke inside the
        // square of the shorter side: a 120 px wide, 120 px tall view gets a 10 px stroke and an
        // oval from 10 to 110.
        float stroke = getWidth() / 12f;
        float size = Math.min(getWidth(), getHeight());
        oval.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x38, 0xad, 0xff));
        // Starts at -90 degrees, the top, and sweeps progress * 3.6 degrees, so 25 draws a quarter
        // ring; the icon below reuses this blue paint in fill style.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        float c = size / 2f;
        float d = size / 6f;
        if (status == Status.Starting) {
            canvas.drawRect(c - d, c - d, c - d / 3, c + d, paint);
            canvas.drawRect(c + d / 3, c - d, c + d, c + d, paint);
        } else {
            android.graphics.Path triangle = new android.graphics.Path();
            triangle.moveTo(c - d / 2, c - d);
            triangle.lineTo(c + d, c);
            triangle.lineTo(c - d / 2, c + d);
            triangle.close();
            canvas.drawPath(triangle, paint);
        }
    }
}
