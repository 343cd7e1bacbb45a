/*
 * Shows a short toast for a throwable, preferring the display message that
 * ContentServiceExceptionUtils derives for it and falling back to the throwable's own message;
 * when neither is available, nothing is shown.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Toast封装
 */
public class ToastUtils {
    public ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void toastException(Context context, Throwable e) {
        String errorMessage = ContentServiceExceptionUtils.getDisplayMessage(context, e);
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        } else if (e != null && e.getMessage() != null) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
