/*
 * Draws a circular progress ring: a 1 dp stroked circle shaded by a sweep gradient whose bright
 * segment ends at the progress point, plus a marker bitmap placed on the ring at the same angle.
 * Progress is a percentage from 0 to 100. The gradient is rebuilt in onSizeChanged and
 * setProgress, and onDraw only uses it. The marker bitmap is decoded in the constructor, recycled
 * on detach and decoded again on attach.
 */
package com.nd.pbl.pblcomponent.task.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.nd.pbl.pblcomponent.R;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

/**
 * 环形进度检测条
 */
public class TaskProgressRoundView extends View {
    private Paint mPaint = null;
    private Shader mGradient = null;
    /**
     * -1 marks "not set yet"; createGradient treats any value at or below 0 as an empty ring.
     */
    private float progress = -1;
    private int lineWidth;
    private Bitmap bitmap;

    /**
     * 初始化
     *
     * @param context
     */
    public TaskProgressRoundView(Context context) {
        this(context, null);
    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    public TaskProgressRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public TaskProgressRoundView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        lineWidth = DisplayUtil.dip2px(context, 1);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.starapp_life_mine_task_icon_luminous_point);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setAntiAlias(true);
    }

    /**
     * 创建渐变器
     *
     * @param width
     * @param percent
     */
    private void createGradient(int width, float percent) {
        // The width is used for both centre coordinates, so the ring is laid out for a square
        // view.
        int center = width / 2;
        // At or below 0 the ring is a uniform 30% white; at 99.99 or above, one full sweep goes
        // from 30% to 100%. Otherwise, with 25 for example, the stops are 0, 0.25, 0.251 and 1:
        // brightening to full white at a quarter turn, then dropping back to 30% for the rest.
        if (percent <= 0) { // 小于零度
            mGradient = new SweepGradient(center, center, getResources().getColor(R.color.starapp_common_white_30), getResources().getColor(R.color.starapp_common_white_30));
        } else if (percent >= 99.99f) { // 接近360度
            mGradient = new SweepGradient(center, center, getResources().getColor(R.color.starapp_common_white_30), getResources().getColor(R.color.starapp_common_white_100));
        } else {
            mGradient = new SweepGradient(center, center, new int[]{getResources().getColor(R.color.starapp_common_white_30), getResources().getColor(R.color.starapp_common_white_100), getResources().getColor(R.color.starapp_common_white_30), getResources().getColor(R.color.starapp_common_white_30)}, new float[]{0, percent / 100.f, percent / 100f + 0.001f, 1.0f});
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.starapp_life_mine_task_icon_luminous_point);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap is recycled on detach and decoded again when the view is reattached.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int xca = getWidth() / 2; // 圆心坐标x值
        int yca = getWidth() / 2; // 圆心坐标y值
        int rdd = xca; // 圆半径
        // The radius shrinks by half the marker height when the marker is taller than the stroke,
        // so the marker stays inside the view. For example, width 100 and a 20 px marker give a
        // centre of 50 and a radius of 40.
        if (bitmap != null && bitmap.getHeight() > lineWidth) {
            rdd = xca - bitmap.getHeight() / 2;
        } else {
            rdd = xca - lineWidth / 2;
        }
        mPaint.setShader(mGradient);
        // Rotating by -90 degrees moves angle 0 of both the gradient and the marker from the
        // right-hand side to the top.
        canvas.rotate(-90, xca, yca);
        canvas.drawCircle(xca, yca, rdd, mPaint);
        if (bitmap != null && bitmap.getHeight() > 0) {
            // progress / 50 * PI maps 0..100 onto 0..2π, so 25 gives π/2, a quarter turn
            // clockwise. Subtracting half the bitmap size centres the marker on that ring point.
            double cur = progress / 50 * Math.PI;
            int x = (int) (xca - bitmap.getWidth() / 2.0 + rdd * Math.cos(cur));
            int y = (int) (yca - bitmap.getHeight() / 2.0 + rdd * Math.sin(cur));
            canvas.drawBitmap(bitmap, x, y, null);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setProgress may run before layout, when the width is still 0, so the gradient is rebuilt
        // here once the real width is known.
        createGradient(w, progress);
    }

    /**
     * 设置进度
     *
     * @param percent
     */
    public void setProgress(float percent) {
        // An unchanged value skips both the gradient rebuild and the redraw.
        if (progress != percent) {
            createGradient(getWidth(), percent);
            progress = percent;
            super.invalidate();
        }
    }
}
