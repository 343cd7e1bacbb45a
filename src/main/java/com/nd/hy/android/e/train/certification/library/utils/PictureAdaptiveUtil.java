/*
 * Resizes a view to a fraction of the screen width, with the height set by an aspect ratio. The
 * constructor captures the default display size once. The setters change the ratios that
 * resizeView reads, so they must be called before it.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

public class PictureAdaptiveUtil {
    private float mAspectRatio = 16/9f; // 宽和高比例,默认为16:9
    private float mWidthRatio = 1f; // 最终宽，为屏幕宽度*mWidthRatio，默认为1
    private float mHeightRatio = 1f; // 高度比例，默认为1
    /**
     * Pixel sizes from Display.getSize, read once at construction; a later change in display size
     * is not picked up.
     */
    private int screenWidth;
    private int screenHeight;
    private Context mContext;

    public PictureAdaptiveUtil(Context context){
        this.mContext = context;
        // 获取设备宽高信息
        initScreenWidthDpi(context);
    }

    private void initScreenWidthDpi(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);

        screenWidth = outSize.x;

        screenHeight = outSize.y;
    }

    public float getmAspectRatio() {
        return mAspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.mAspectRatio = aspectRatio;
    }

    public float getmHeightRatio() {
        return mHeightRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.mHeightRatio = heightRatio;
    }

    public float getmWidthRatio() {
        return mWidthRatio;
    }

    public void setWidthRatio(float widthRatio) {
        this.mWidthRatio = widthRatio;
    }

    /**
     * 根据设定的比例值调整控件大小
     */
    public View resizeView(View view){
        // Example: a 1080 px wide screen with width ratio 1 and the default 16:9 gives 1080 by
        // 607, since 1080 / 1.777… = 607.5 is truncated by the int cast.
        float targetWidth =screenWidth * mWidthRatio;
        float targetHeight =targetWidth / mAspectRatio;
        view.getLayoutParams().width = (int) targetWidth;
        view.getLayoutParams().height = (int) targetHeight;
        // Handing the same params back through setLayoutParams makes the view request a new
        // layout; changing the fields alone does not.
        view.setLayoutParams(view.getLayoutParams());

        return view;
    }

}
