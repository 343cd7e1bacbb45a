/*
 * Creates a draggable floating GIF view and attaches it to, or detaches it from, the window
 * manager of an Activity. getFlowView builds the view and stores three tags on it: a weak
 * reference to the activity, the window layout params, and an "added" flag. setVisibility reads
 * those tags on the UI handler and then calls addFloatView or removeFloatView. Each of those posts
 * to the UI handler again, so the window change runs in a later message than the visibility
 * change. Each flips the added flag only when the window manager call returns without throwing.
 */
package com.nd.pbl.pblcomponent.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.widget.FloatGifImageView;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;

/**
 * 小悬浮窗工具类
 *
 */
public final class FloatViewUtils {
    private FloatViewUtils(){
        
    }
	
    /**
     * The Activity check runs inside the posted runnable, not at call time. The is_add tag becomes
     * true only after addView succeeds, so a failed add leaves it false and a later VISIBLE
     * request tries again.
     */
    private static void addFloatView(final Context currentAcContext, final View floatView, final WindowManager.LayoutParams params) {
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // The window manager is taken from this context, so anything other than an
                // Activity is logged and ignored.
                if ((null == currentAcContext) || !(currentAcContext instanceof Activity)) {
                    Logger.w(
                            "FloatViewUtils",
                            "currentAcContext 是null或者不是一个Activity");
                    return;
                }

                if(null != floatView){
                    WindowManager _wm = (WindowManager) currentAcContext.getSystemService(Context.WINDOW_SERVICE);
                    try {
                        _wm.addView(floatView, params);
                        floatView.setTag(R.id.starapp_life_float_view_is_add, true);
                    } catch (Exception e){
                        Logger.w(
                                "FloatViewUtils",
                                "增加除悬浮窗失败"+e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取悬浮框的View
     * @param activity 某个activity
     * @return 悬浮框对象
     */
    public static ImageView getFlowView(@NonNull Activity activity){
        // The view is built on the application context, and the activity is held only through a
        // weak reference tag, so the view itself does not keep the activity reachable.
        Context context = activity.getApplicationContext();
        WindowManager.LayoutParams params = getFlowViewParam();
        // The same params object goes to the view, which rewrites x/y while dragging, and into a
        // tag, so the dragged position is reused when the window is added again.
        FloatGifImageView floatView = new FloatGifImageView(context, params);

        //修正高度
        floatView.setMinimumWidth(DisplayUtil.dip2px(context, 32));
        floatView.setMinimumHeight(DisplayUtil.dip2px(context, 32));

        // setVisibility needs all three tags and does nothing if any of them is missing.
        floatView.setTag(R.id.starapp_life_float_view_activity, new WeakReference<>(activity));
        floatView.setTag(R.id.starapp_life_float_view_params, params);
        floatView.setTag(R.id.starapp_life_float_view_is_add, false);
        return floatView;
    }

    private static WindowManager.LayoutParams getFlowViewParam(){
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mParams.format = PixelFormat.RGBA_8888;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.LEFT|Gravity.TOP;

        DisplayMetrics dm = new DisplayMetrics();

        WindowManager wm = (WindowManager) AppFactory.instance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // With LEFT|TOP gravity, a 1080x1920 display gives x=1080 and y=960: the right edge at
        // half height. If the metrics are not positive, it falls back to the top-left corner.
        if(dm.widthPixels > 0 && dm.heightPixels > 0){
            mParams.x = dm.widthPixels;
            mParams.y = dm.heightPixels / 2;
        } else {
            mParams.x = 0;
            mParams.y = 0;
        }

        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return  mParams;
    }

    /**
     * Mirror of addFloatView. The is_add tag returns to false only after removeView succeeds.
     */
    private static void removeFloatView(final Context currentAcContext, final View floatView) {
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if ((null == currentAcContext) || !(currentAcContext instanceof Activity)) {
                    Logger.w(
                            "FloatViewUtils",
                            "currentAcContext 是null或者不是一个Activity");
                    return;
                }

                if(null != floatView){
                    WindowManager _wm = (WindowManager) currentAcContext.getSystemService(Context.WINDOW_SERVICE);
                    try {
                        _wm.removeView(floatView);
                        floatView.setTag(R.id.starapp_life_float_view_is_add, false);
                    } catch (Exception e){
                        Logger.w(
                                "FloatViewUtils",
                                "移除悬浮窗失败"+e.getMessage());
                    }
                }
            }
        });
    }
    
    /**
     *设置显示/隐藏
     */
    public static void setVisibility(final View floatView, final int visibility) {
        // Runs on the UI handler, so the visibility change and the tag reads happen there.
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if(null == floatView){
                    return;
                }
                //设置显示
                floatView.setVisibility(visibility);

                //找到对应的activity
                Activity activity = null;
                WeakReference<Activity> reference = (WeakReference<Activity>)floatView.getTag(R.id.starapp_life_float_view_activity);
                //找到对应的原样
                if (null != reference) {
                    activity = reference.get();
                }

                //查找显示的位置
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatView.getTag(R.id.starapp_life_float_view_params);
                //查找显示的状态
                Boolean isAdd = (Boolean) floatView.getTag(R.id.starapp_life_float_view_is_add);
                // The visibility is already applied above, but the window is left alone if the
                // activity was collected or any tag is absent.
                if(null == activity || null == params || null == isAdd){
                    return;
                }

                //悬浮窗显示分为 显示/隐藏
                if(visibility == View.VISIBLE && !isAdd && !activity.isFinishing()){
                    addFloatView(activity, floatView, params);
                } else if(visibility != View.VISIBLE && isAdd){
                    removeFloatView(activity, floatView);
                }
            }
        });
    }
}
