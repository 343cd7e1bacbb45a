/*
 * Shows a Toast from a string resource or from text. The resource overload resolves the string
 * through the given context, and both shorter overloads end in the three-argument one with a short
 * duration.
 */
package com.nd.hy.android.ele.exam.media.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * ToastUtil
 */

public class ToastUtil {

    public static void toast(Context context,@StringRes int res){
        toast(context,context.getString(res));
    }

    public static void toast(Context context, CharSequence content){
        toast(context, content, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, CharSequence content, int durations){
        Toast.makeText(context, content, durations).show();
    }

}
