/*
 * Draws a circular loading indicator by hand on each frame. onDraw calls invalidate() every time,
 * so every counter below advances by a fixed step per drawn frame. The optional first phase grows
 * a half-transparent disc, hollows it into a ring, holds the ring for about 50 frames and then
 * clears it. The second phase draws a spinning arc whose length grows and shrinks. The spinning
 * arc starts as soon as the ring is hollow (cont > 0), so both phases overlap during the hold.
 * Each phase renders into a new bitmap of side 2 * progressRadius placed at the view's top-left
 * corner.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 环形进度条
 *
 */
public class CircularProgressBar extends ProgressBar {
    //第一阶段动画开关
    boolean firstAnimationControl;
    // 圆环宽度
    int ringWidth;
    // 半径
    int progressRadius;
    //颜色
    int backgroundColor;
    //旋转速度
    int rotateRate;
    //弧长变化速度
    int progressRate;

    //第一阶段圆饼半径增至指定半径
    float radius1 = 0;
    //第一阶段第二个圆的半径
    float radius2 = 0;
    //计数器
    int cont = 0;
    //第一阶段全(圆饼加环)都画完了
    boolean firstAnimationOver = false;
    //圆弧长度
    int arcD = 1;
    //圆弧起始点偏移量
    int arcO = 0;
    //旋转过程中的长度呼吸效果判断
    boolean decay = false;

    public CircularProgressBar(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);

        // These defaults are raw pixels, not dp, because getDimensionPixelOffset returns its
        // default value unchanged.
        ringWidth = a.getDimensionPixelOffset(R.styleable.CircularProgressBar_cui_ring_width, 2);
        //默认半径
        progressRadius = a.getDimensionPixelOffset(R.styleable.CircularProgressBar_cui_radius, 16);
        //默认颜色蓝
        backgroundColor = a.getColor(R.styleable.CircularProgressBar_cui_progress_color, Color.parseColor("#1E88E5"));
        //默认旋转速度
        rotateRate = a.getInteger(R.styleable.CircularProgressBar_cui_rotate_rate, 4);
        //默认改变长度速度
        progressRate = a.getInteger(R.styleable.CircularProgressBar_cui_progress_rate, 6);
        //默认开启第一阶段动画
        firstAnimationControl = a.getBoolean(R.styleable.CircularProgressBar_cui_progress_animation, true);

        a.recycle();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    //第一阶段动画绘制

    private void drawFirstAnimation(Canvas canvas) {
        // The disc grows by one pixel per frame. With a radius of 16 it takes 16 frames before the
        // ring stage begins.
        if (radius1 < progressRadius) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(makePressColor());
            radius1 = radius1 >= progressRadius ? progressRadius : (radius1 + 1);
            canvas.drawCircle(progressRadius, progressRadius, radius1, paint);
        } else {
            // The ring is made by filling a full disc in an offscreen bitmap and then punching a
            // CLEAR circle of radius2 into it.
            Bitmap bitmap2 = Bitmap.createBitmap(progressRadius * 2, progressRadius * 2, Bitmap.Config.ARGB_8888);    //产生与圆直径相同大小的画布
            Canvas canvasBitmap2 = new Canvas(bitmap2);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(makePressColor());
            canvasBitmap2.drawCircle(progressRadius, progressRadius, progressRadius, paint);

            Paint paint2 = new Paint();
            paint2.setAntiAlias(true);
            paint2.setColor(getResources().getColor(android.R.color.transparent));
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            //呼吸效果
            if (cont >= 50) {
                // Example with radius 16 and ring width 2: radius2 climbs to 14, holds there while
                // cont counts up to 50, then reaches 15 and 16, which clears the whole disc.
                radius2 = radius2 >= progressRadius ? progressRadius : (radius2 + 1);
            } else {
                radius2 = radius2 >= (progressRadius - ringWidth) ? (progressRadius - ringWidth) : (radius2 + 1);
            }

            canvasBitmap2.drawCircle(progressRadius, progressRadius, radius2, paint2);

            canvas.drawBitmap(bitmap2, 0, 0, new Paint());

            //开始呼吸效果
            if (radius2 >= progressRadius - ringWidth) {
                cont++;
            }
            //第一次动画完成
            if (radius2 >= progressRadius) {
                // Once the hole covers the full radius, nothing of the disc remains and onDraw
                // stops calling this method.
                firstAnimationOver = true;
            }
        }
    }

    private void drawSecondAnimation(Canvas canvas) {
        // Keeps the start angle within 0 to 359 before it is advanced.
        if (arcO >= 360) {
            arcO = arcO % 360;
        }

        //如果圆弧小于290并且没有开始逐渐减小
        if (arcD < 290 && !decay) {
            // While growing, the start moves by rotateRate and the end moves by rotateRate +
            // progressRate. With the defaults of 4 and 6, the length goes 1, 7, …, 289, 295.
            arcO += rotateRate;
            arcD += progressRate;
        }
        //圆弧长度逐渐减小
        else {
            decay = true;
            // While shrinking, the start moves by 10 and the length drops by 6, so the leading end
            // still moves at 4 per frame and the arc never appears to reverse. From 295 the length
            // falls to 1, after which it grows again.
            arcO += progressRate + rotateRate;
            arcD -= progressRate;
            //减完了，重新开始增加
            if (arcD <= progressRate) {
                decay = false;
            }
        }

        //产生与圆直径相同大小的画布
        Bitmap bitmap = Bitmap.createBitmap(progressRadius * 2, progressRadius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvasBitmap = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        RectF oval = new RectF(0, 0, progressRadius * 2, progressRadius * 2);
        //画出一个圆弧
        canvasBitmap.drawArc(oval, arcO, arcD, true, paint);

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        //没有颜色
        paint2.setColor(getResources().getColor(android.R.color.transparent));
        //清除所画区域，留下圆环
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        canvasBitmap.drawCircle(progressRadius, progressRadius, progressRadius - ringWidth, paint2);

        //最终画到屏幕上
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
    }


    /**
     * Keeps the RGB bytes of backgroundColor and forces alpha to 128. For example, 0xFF1E88E5
     * becomes a half-transparent colour with red 0x1E, green 0x88 and blue 0xE5.
     */
    protected int makePressColor() {
        int alpha = 128;
        int red = this.backgroundColor >> 16 & 255;
        int green = this.backgroundColor >> 8 & 255;
        int blue = this.backgroundColor >> 0 & 255;
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //动画开关
        if (firstAnimationControl && !firstAnimationOver) {
            drawFirstAnimation(canvas);
        }
        // When the first phase is switched off, the spinner runs from the first frame. Otherwise
        // it waits until the hollow ring has formed.
        if (!firstAnimationControl || cont > 0) {
            drawSecondAnimation(canvas);
        }
        // Requesting another draw from inside onDraw keeps the animation running without a timer,
        // for as long as the view is drawn.
        invalidate();
    }
}
