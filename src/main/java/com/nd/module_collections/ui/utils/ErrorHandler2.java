/*
 * Turns a failed favourites call into a short toast. The message is the extra error message of a
 * ResourceException or DaoException when one is present and non-empty. Otherwise it is the
 * collections_net_warn_no_network string. handleError and handleException only forward to handle.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Shows a failed favourites call to the user: the server's message when it sent one.
 */
public final class ErrorHandler2 {

    private ErrorHandler2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void handle(Context context, Throwable throwable) {
        // Without a context neither the string nor the toast can be made, so the error is dropped
        // silently.
        if (context == null) {
            return;
        }
        String message = null;
        if (throwable instanceof ResourceException && ((ResourceException) throwable).getExtraErrorInfo() != null) {
            message = ((ResourceException) throwable).getExtraErrorInfo().getMessage();
        } else if (throwable instanceof DaoException && ((DaoException) throwable).getExtraErrorInfo() != null) {
            message = ((DaoException) throwable).getExtraErrorInfo().getMessage();
        }
        // Covers a null throwable, any other exception type, missing extra error info and an empty
        // server message alike.
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.collections_net_warn_no_network);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void handleError(Context context, Throwable throwable) {
        handle(context, throwable);
    }

    public static void handleException(Context context, Exception exception) {
        handle(context, exception);
    }
}
