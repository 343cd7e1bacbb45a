/*
 * Darkens the whole screen except a square frame and draws a 3-pixel white outline around that
 * square. The square's side is the smaller of the screen's width and height, fixed at
 * construction. Its top-left corner is computed from the view's size on the first draw only. That
 * corner is then held in public fields, which CropImageActivity reads to cut the same area out of
 * a screenshot.
 */
package com.product.android.ui.cropimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 头像裁剪View，由一个镂空的四边形和4条边组成
 */
@SuppressLint("DrawAllocation")
public class CropView extends View {

    /**
     * On a 1080x1920 screen the side is 1080.
     */
    public final int cropSize; // 裁剪框正方形的边长，取屏幕宽高中较小者
    public int cropLeft; // 裁剪框的“左”位置
    public int cropTop; // 裁剪框的“上”位置
    private int viewWidth; // 裁剪框可视宽度
    private int viewHeight; // 裁剪框可视高度
    
    /**
     * Until the first onDraw runs, cropLeft and cropTop stay 0.
     */
    private boolean firstDraw = true; // 可绘制一次布尔值

    private Paint maskPaint = new Paint(); // 绘制背景区域画笔
    private Paint borderPaint = new Paint(); // 绘制裁剪框的画笔
    /**
     * Field initializers run before the constructor bodies, so cropSize can already use the screen
     * size there.
     */
    private final DisplayMetrics displayMetrics = getResources()
            .getDisplayMetrics();
    private int screenWidth = displayMetrics.widthPixels;
    private int screenHeight = displayMetrics.heightPixels;

    public CropView(Context context) {
        super(context);
        cropSize = screenWidth < screenHeight ? screenWidth : screenHeight;
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropSize = screenWidth < screenHeight ? screenWidth : screenHeight;
    }

    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cropSize = screenWidth < screenHeight ? screenWidth : screenHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 截取框的坐标均在初始化时候获得
        if (firstDraw) {
            // 取得画布裁剪后的可视高度与宽度
            viewWidth = getWidth();
            viewHeight = getHeight();

            // Centres the square and clamps to 0 when the view is smaller; a 1080x1700 view with
            // side 1080 gives cropLeft 0 and cropTop 850 − 540 = 310.
            cropLeft = viewWidth - cropSize < 0 ? 0 : (viewWidth - cropSize) / 2;
            cropTop = viewHeight - cropSize < 0 ? 0 : viewHeight / 2 - cropSize / 2;
            firstDraw = false;
        }
        // 绘制裁剪区域四边形
        maskPaint.setColor(0x67000000);
        // 上部
        canvas.drawRect(0, 0, screenWidth, cropTop, maskPaint);
        // 左部
        canvas.drawRect(0, cropTop, cropLeft, cropTop + cropSize, maskPaint);
        // 右部
        canvas.drawRect(cropLeft + cropSize, cropTop, screenWidth, cropTop
                + cropSize, maskPaint);
        // 下部
        canvas.drawRect(0, cropTop + cropSize, screenWidth, screenHeight,
                maskPaint);
        // 绘制裁剪区域的粗框
        borderPaint.setColor(Color.WHITE);
        // The stroke is centred on each edge line, so it reaches partly inside and partly outside
        // the square.
        borderPaint.setStrokeWidth(3);
        // 左边线
        canvas.drawLine(cropLeft, cropTop, cropLeft, cropTop + cropSize,
                borderPaint);
        // 上边线
        canvas.drawLine(cropLeft, cropTop, cropLeft + cropSize, cropTop,
                borderPaint);
        // 右边线
        canvas.drawLine(cropLeft + cropSize, cropTop, cropLeft + cropSize,
                cropTop + cropSize, borderPaint);
        // 下边线
        canvas.drawLine(cropLeft, cropTop + cropSize, cropLeft + cropSize,
                cropTop + cropSize, borderPaint);
    }
}
