/*
 * Shows short or long Toast messages. showToast looks up a string resource and prints any
 * exception, such as a missing resource or null context, instead of throwing it. The other two
 * helpers do nothing when context is null.
 */
package com.nd.android.backpacksystem.download;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {

    public static void showToast(Context context,int resId) {
        try {
            Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLongToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
