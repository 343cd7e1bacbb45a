/*
 * A lazily created singleton that adds views to the window and removes them through WindowManager.
 * Each add and remove catches any exception and prints its stack trace, so a failed attach or
 * detach returns quietly. Removal uses removeViewImmediate. Only clearGooViewsFromWindow checks
 * for null arguments and a window token before removing.
 */
package com.nd.android.draggabletip;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

public class GooViewManager {

    private static GooViewManager instance;

    private GooViewManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // **************************************************
    // Public methods
    // **************************************************

    public static GooViewManager getInstance() {
        // Created on the first call. The instance holds no state of its own.
        if (instance == null) {
            instance = new GooViewManager();
        }
        return instance;
    }

    /**
     * 放入一个气泡 页面上
     *
     * @param context
     * @param view
     * @param params  注意 layoutparams 一定是 LayoutParam三大布局系列参数
     */
    public void addBubbleToWindow(Context context, View view, ViewGroup.LayoutParams params) {

        try {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

            // At runtime params must be WindowManager.LayoutParams, otherwise addView throws and
            // the exception is only printed.
            wm.addView(view, params);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 放入一个Gooview页面上
     *
     * @param context
     * @param view    矩形 view
     * @param params  类型是WindowManager.LayoutParams格式 一定要是Window的格式
     */
    public void addGooViewToWindow(Context context, View view, ViewGroup.LayoutParams params) {

        try {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

            // The same call as addBubbleToWindow, so the same params rule and the same quiet
            // failure apply.
            wm.addView(view, params);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 清理一个气泡
     *
     * @param context
     * @param bbl     注意清理要清理同类型的 ,也就是Bubble 清理Bubble气泡布局
     */
    public void clearBubblesFromWindow(Context context, View bbl) {
        try {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

            // There is no attachment check, so removing a view that is not in the window throws
            // inside WindowManager and ends up as a printed stack trace.
            wm.removeViewImmediate(bbl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理Gooview 粘性控件
     *
     * @param context
     * @param view
     */
    public void clearGooViewsFromWindow(Context context, View view) {

        if (context != null && view != null) {
            // A view with no window token is not attached, so it is skipped. Clearing the same
            // view twice therefore removes it only once.
            if (view.getWindowToken() != null) {
                try {
                    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

                    wm.removeViewImmediate(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Null arguments are logged as a warning rather than thrown.
            Log.w("GooViewManager", "context==null?:" + (context == null) + " view==null?:" + (view == null));
        }
    }
}
