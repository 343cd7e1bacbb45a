/*
 * Keeps the video container's normal size and the full-screen size in static fields that every
 * caller shares. getInitSize records the container's current size and the size of the activity
 * content area. setMiniSize writes the recorded normal size back into the container's layout
 * params. setFullScreenSize writes the content-area size back with width and height swapped. Until
 * getInitSize runs, the normal size is MATCH_PARENT by WRAP_CONTENT and the full-screen size is
 * MATCH_PARENT on both sides.
 */
package com.nd.hy.android.video.player.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 窗口大小工具类
 */
public class VideoWindowSizeUtil {

    private static int miniWidth;
    private static int miniHeight;

    private static int maxWidth;
    private static int maxHeight;
    static {
        miniWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        miniHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        maxWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        maxHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    // 获取初始大小
    public static void getInitSize(Activity pActivity, FrameLayout pView) {
        if (null != pView) {
            // getWidth and getHeight return 0 before the view has been laid out, so this must be
            // called after layout or it records 0 by 0.
            miniWidth = pView.getWidth();
            miniHeight = pView.getHeight();

            // The android.R.id.content view gives the area available to the activity, which is
            // used as the full-screen size.
            ViewGroup contentFra = (ViewGroup) pActivity.getWindow().getDecorView().findViewById(android.R.id.content);

            maxWidth = contentFra.getWidth();
            maxHeight = contentFra.getHeight();
        }
    }

    public static void setFullScreenSize(Activity pActivity, FrameLayout pFrameLayout) {
        // 获取手机 屏幕信息
        if (null == pActivity) {
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        pActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if (null != pFrameLayout) {
            // 全屏时宽高互换
            ViewGroup.LayoutParams params = pFrameLayout.getLayoutParams();
            // The swap targets a rotated screen: content recorded as 1080 by 1920 in portrait
            // gives params 1920 wide by 1080 high.
            params.width = maxHeight;
            params.height = maxWidth;
        }
    }

    public static void setMiniSize(FrameLayout pView) {
        if (null != pView) {
            // Only the layout params object is changed, so the new size applies once the view is
            // laid out again.
            ViewGroup.LayoutParams params = pView.getLayoutParams();
            params.width = miniWidth;
            params.height = miniHeight;
        }
    }
}
