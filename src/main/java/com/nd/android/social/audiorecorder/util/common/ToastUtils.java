/*
 * Short wrappers that show Toast messages at short or long duration. The resource-id variants look
 * up the string inside a try and catch any exception, so a null context or a missing resource only
 * prints a stack trace. The String variants instead skip silently when context is null. display
 * and displayTimeShort taking the same argument type behave identically.
 */
package com.nd.android.social.audiorecorder.util.common;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能：使用Toast对系统弹出提示框做了简单的封装
 * 
 *
 */
public class ToastUtils {

    public ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 短时间显示
     * 
     * @param context
     *            上下文
     * @param resId
     *            字符串对应的资源id
     */
    public static void display(Context context, int resId) {
        try {
            // A null context fails on getResources inside the try and is caught, as is a resource
            // id that does not exist.
            Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 短时间显示
     * 
     * @param context
     *            上下文
     * @param msg
     *            提示信息
     */
    public static void display(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 更长时间的显示
     * 
     * @param context
     *            上下文
     * @param msg
     *            提示信息
     */
    public static void displayTimeLong(Context context, String msg) {
        if (context != null) {
            // The only variant that uses LENGTH_LONG.
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 短时间显示
     * 
     * @param context
     *            上下文
     * @param resId
     *            字符串对应的资源id
     */
    public static void displayTimeShort(Context context, int resId) {
        try {
            Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 短时间显示
     * 
     * @param context
     *            上下文
     * @param msg
     *            提示信息
     */
    public static void displayTimeShort(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
