/*
 * Shows toasts through one shared Toast built on the AppFactory application context, so a new
 * message replaces the previous text instead of queuing behind it. Every overload ends in
 * show(CharSequence, int, int, int), which skips null or empty text and does nothing while no
 * application context is available. The exception overloads pick the message in this order: a
 * DaoException's translated text, then the exception's non-blank message, then a resource
 * fallback.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Toast帮助类
 */
public class ToastUtil {
    /**
     * Created lazily on the first show and reused for all later messages.
     */
    private static Toast mToast;

    // 复用同一个Toast，应用上下文为空时返回null
    private static Toast createToast() {

        if(mToast != null) {
            return mToast;
        }else if(AppFactory.instance().getApplicationContext() != null){
        	mToast = Toast.makeText(AppFactory.instance().getApplicationContext(), "",Toast.LENGTH_SHORT);
        	return mToast;
        }
        return null;
    }

    private static int dip2px(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts dip to pixels despite the parameter name; e.g. 10 at density 2.0 gives (int)(20
        // + 0.5) = 20 px, the 0.5 rounding to the nearest pixel.
        return (int) (pxValue * scale + 0.5f);
    }

    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    // Toast.LENGTH_SHORT或Toast.LENGTH_LONG
    public static void show(int resId, int duration){
        show(resId, duration, Gravity.BOTTOM, 10);
    }

    public static void show(int resId, int gravity, int yOffset){
        show(resId, Toast.LENGTH_SHORT, gravity, yOffset);
    }

    public static void show(int resId, int duration, int gravity, int yOffset) {
    	if(AppFactory.instance().getApplicationContext() != null){
    		show(AppFactory.instance().getApplicationContext().getString(resId), duration, gravity , yOffset);
    	}
        
    }

    public static void show(Context context, Exception e) {
        show(context, e, R.string.weibo_net_warn_no_network);
    }

    public static void show(Context context, Exception e, Integer defaultResId) {
        // The DaoException branch needs a context; show(Exception) passes null, so such exceptions
        // fall through to their plain message.
        if (null != e && null != context && e instanceof DaoException) {
        	show(ErrMsgHelper.getDaoExceptionErrMsg(context, (DaoException) e));
		} else if ((null != e) && (null != e.getMessage()) && (e.getMessage().trim().length() > 0)) {
			show(e.getMessage());
        } else if (defaultResId != null) {
            show(defaultResId);
        }
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    // Toast.LENGTH_SHORT或Toast.LENGTH_LONG
    public static void show(CharSequence text, int duration) {
        show(text, duration, Gravity.BOTTOM, 10);
    }

    public static void show(CharSequence text, int duration, int gravity, int yOffset) {
        if (null != text && text.length() > 0) {
            Toast newToast = createToast();
            if(newToast != null) {
                newToast.setText(text);
                newToast.setDuration(duration);
                // 避免toast显示出来的部分超出屏幕
                if (yOffset != 0) {
                    // Horizontal centering is always added, and the offset is converted from dip
                    // so it scales with screen density.
                    newToast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0,
                            dip2px(AppFactory.instance().getApplicationContext(), yOffset));
                } else {
                    newToast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                newToast.show();
            }
        }
    }

    public static void show(Exception e) {
        show(null, e, R.string.weibo_net_warn_no_network);
    }
}
