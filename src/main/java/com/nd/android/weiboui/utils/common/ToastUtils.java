/*
 * Static shortcuts for one-off Toast messages, plus a factory for a dismissible PopupWindow.
 * Unlike ToastUtil, each call builds a new Toast, so repeated messages queue rather than replace
 * one another. Overloads without a Context use GlobalSetting.applicationContext. The
 * Context-plus-id overloads print any exception, such as one from an unknown resource id. The
 * string overloads skip the toast when the context is null, or for display(String) when the
 * message is null.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.weibo.GlobalSetting;

public class ToastUtils {

    public static void display(int resId) {
        try {
            // The id goes straight to makeText, which resolves it against the global context.
            Toast.makeText(GlobalSetting.applicationContext, resId, Toast.LENGTH_SHORT) .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// 消息提示
    /// display(Context context, int resId)
    public static void display(Context context, int resId) {
        try {
            Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT) .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// 消息提示
    /// display(Context context, String msg)
    public static void display(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /// 消息提示
    /// display(String msg)
    public static void display(String message) {
        if (message != null) {
            Toast.makeText(GlobalSetting.applicationContext, message, Toast.LENGTH_SHORT).show();
        }
    }
    
    /// 消息延时长时间提示
    /// displayTimeLong(Context context, String message)
    public static void displayTimeLong(Context context, String message) {
    	if (context != null) {
            // Same as displayTimeShort(Context, String) but shown for LENGTH_LONG.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /// 消息延时短时间提示
    /// displayTimeShort(Context context, int resId)
    public static void displayTimeShort(Context context, int resId) {
        try {
            Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT) .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PopupWindow getPopupWindow(View view, int width, int height){
        PopupWindow popupWindow = new PopupWindow(view, width, height);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets the outside-touch setting dismiss the popup on older Android
        // releases, which ignore outside touches without one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return popupWindow;
    }

	/**
	 * 消息延时短时间提示
	 * 
	 * displayTimeShort(Context context, String message)
	 */
	public static void displayTimeShort(Context context, String message) {
		if (context != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}  
	}
	
}
