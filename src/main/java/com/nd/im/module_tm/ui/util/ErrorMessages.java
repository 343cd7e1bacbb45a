/*
 * Turns exceptions into user-facing strings and shows them as toasts. getErrorMessage dispatches
 * by exception type. For DaoException and ResourceException it first tries a string resource named
 * after the server error code, then the server's own message, then a generic network message for
 * certain connector status codes. Any path can yield null, and showError then falls back to the
 * given resource.
 */
package com.nd.im.module_tm.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.exception.TmException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

/**
 * 统一识别网络错误的地方
 */
public final class ErrorMessages {

    /**
     * Only these four statuses map to the network message; any other code yields null.
     */
    private static String getMessageForCode(Context context, int code) {
        String message = null;
        if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()
                || code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                || code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode() 
                || code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            message = context.getString(R.string.tm_network_not_available);
        }
        return message;
    }

    /**
     * Only NETWORK_UNAVAILABLE gets a message; every other error kind yields null.
     */
    public static String getMessageForException(Context context, TmException e) {
        String message = null;
        switch (e.getError()) {
            case NETWORK_UNAVAILABLE:
                message = context.getString(R.string.tm_network_not_available);
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * A local string resource is preferred over the server's text; for example, the code "A/B" is
     * looked up as the resource "A_B".
     */
    private static String getMessageForErrorInfo(Context context, ExtraErrorInfo info) {
        String message = null;
        if (info != null && !TextUtils.isEmpty(info.getCode())) {
            String code = info.getCode();
            message = getMessageForResourceKey(context, code);
            if (TextUtils.isEmpty(message)) {
                message = info.getMessage();
            }
        }
        return message;
    }

    public static String getMessageForResourceException(Context context, ResourceException e) {
        String message = getMessageForErrorInfo(context, e.getExtraErrorInfo());
        int code = e.getStatus().getCode();
        // The status code is consulted only when the error info produced no text.
        if (TextUtils.isEmpty(message)) {
            message = getMessageForCode(context, code);
        }
        return message;
    }

    public static String getMessageForDaoException(Context context, DaoException e) {
        String message = getMessageForErrorInfo(context, e.getExtraErrorInfo());
        int code = e.getStatus().getCode();
        if (TextUtils.isEmpty(message)) {
            message = getMessageForCode(context, code);
        }
        return message;
    }

    /**
     * "/" is replaced because Android resource names cannot contain it; an id of 0 means no such
     * string.
     */
    private static String getMessageForResourceKey(Context context, String key) {
        key = key.replace("/", "_");
        int id = getStringIdentifier(context, key);
        if (id > 0) {
            return context.getString(id);
        } else {
            return null;
        }
    }

    /**
     * A null exception yields null. Unrecognized types use their own getMessage, which may also be
     * null.
     */
    public static String getErrorMessage(Context context, Throwable e) {
        String message = null;
        if (e != null) {
            if (e instanceof DaoException) {
                message = ErrorMessages.getMessageForDaoException(context, (DaoException) e);
            } else if (e instanceof ResourceException) {
                message = ErrorMessages.getMessageForResourceException(context, (ResourceException) e);
            } else if (e instanceof UnknownHostException) {
                message = context.getString(R.string.tm_network_not_available);
            } else if (e instanceof TmException){
                message = ErrorMessages.getMessageForException(context, (TmException) e);
            } else {
                message = e.getMessage();
            }
        }
        return message;
    }

    /**
     * Falls back to fallbackResId both for a null exception and for an empty resolved message.
     */
    public static void showError(Context context, Throwable e, int fallbackResId) {
        if (e == null) {
            ToastUtils2.showToast(context, fallbackResId);
        } else {
            String message = getErrorMessage(context, e);
            if (TextUtils.isEmpty(message)) {
                ToastUtils2.showToast(context, fallbackResId);
            } else {
                ToastUtils2.showToast(context, message);
            }
        }
    }

    /**
     * 以文本方式获取string资源的id
     * @param context : context
     * @param key : string资源名称
     * @return string id
     */
    private static int getStringIdentifier(Context context, String key){
        // Returns 0, meaning "not found", just as getIdentifier does for an unknown name.
        if(context == null || TextUtils.isEmpty(key)){
            return 0;
        }
        Resources r = context.getResources();
        return r.getIdentifier(key, "string", context.getPackageName());
    }
}
