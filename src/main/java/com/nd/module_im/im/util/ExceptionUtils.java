package com.nd.module_im.im.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Turns errors of IM calls into text for the user.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The server's message when the error carries one, the network notice when offline, else a
     * general failure text.
     */
    public static String getDisplayMessage(Context context, Throwable e) {
        if (context != null && !Tools.isNetworkAvailable(context)) {
            return context.getString(R.string.im_chat_network_unavailable);
        }
        Throwable cause = e;
        while (cause != null && !(cause instanceof ResourceException) && cause.getCause() != null
                && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        if (cause instanceof ResourceException) {
            ExtraErrorInfo info = ((ResourceException) cause).getExtraErrorInfo();
            if (info != null && !TextUtils.isEmpty(info.getMessage())) {
                return info.getMessage();
            }
        }
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return context == null ? "" : context.getString(R.string.im_chat_failed);
    }

    /**
     * Error code the server put in the error, null when there is none.
     */
    public static String getExtraErrorCode(Throwable e) {
        if (e instanceof ResourceException) {
            ExtraErrorInfo info = ((ResourceException) e).getExtraErrorInfo();
            return info == null ? null : info.getCode();
        }
        return null;
    }
}
