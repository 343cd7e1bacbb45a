/*
 * Turns exceptions from REST and DAO calls into strings to show the user. getDisplayMessage picks
 * a path by exception type. For DaoException and ResourceException it first looks for a string
 * resource named after the server error code, then uses the server's own message, and last uses a
 * network-unavailable string, which applies only to connector-level status codes.
 * getExceptionMessage wraps this and returns a caller-supplied default whenever that chain ends in
 * null. Every lookup goes through the Context, so callers must pass one that can reach this
 * module's resources.
 */
package com.nd.contentService.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.contentService.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

public final class ContentServiceExceptionUtils {

    public ContentServiceExceptionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null info or an empty code gives null right away. A localized resource for the code wins
     * over the server's message, which is used only when no resource matches.
     */
    private static String decodeErrorInfo(Context context, ExtraErrorInfo extraErrorInfo) {
        String displayMessage = null;
        if ((extraErrorInfo != null) && (!TextUtils.isEmpty(extraErrorInfo.getCode()))) {
            displayMessage = decodeMessageByCode(context, extraErrorInfo.getCode());
            if (TextUtils.isEmpty(displayMessage)) {
                displayMessage = extraErrorInfo.getMessage();
            }
        }
        return displayMessage;
    }

    /**
     * Resources.getIdentifier returns 0 when nothing matches, so 0 means no string resource; a
     * null context or an empty code also gives 0.
     */
    private static int getStrIdByName(Context context, String code) {
        int strResID = 0;
        if ((context != null) && (!TextUtils.isEmpty(code))) {
            Resources resources = context.getResources();
            strResID = resources.getIdentifier(code, "string", context.getPackageName());
        }
        return strResID;
    }

    private static String decodeMessageByCode(Context context, String code) {
        // Resource names cannot contain slashes, so a code such as "A/B" is looked up as the
        // resource "A_B".
        int strResID = getStrIdByName(context, code.replace("/", "_"));
        return strResID > 0 ? context.getString(strResID) : null;
    }

    public static String getDisplayMessage(Context context, ResourceException e) {
        String message = decodeErrorInfo(context, e.getExtraErrorInfo());
        // The status is read even when a message was already found.
        int statusCode = e.getStatus().getCode();

        return TextUtils.isEmpty(message) ? getMafError(context, statusCode) : message;
    }

    public static String getDisplayMessage(Context context, DaoException e) {
        String message = decodeErrorInfo(context, e.getExtraErrorInfo());
        int statusCode = e.getStatus().getCode();

        return TextUtils.isEmpty(message) ? getMafError(context, statusCode) : message;
    }

    /**
     * A null throwable, or any type not listed here, gives null so that getExceptionMessage can
     * use its default.
     */
    public static String getDisplayMessage(Context context, Throwable t) {
        if (t != null) {
            if (t instanceof DaoException) {
                return getDisplayMessage(context, (DaoException) t);
            } else if (t instanceof ResourceException) {
                return getDisplayMessage(context, (ResourceException) t);
            } else if (t instanceof UnknownHostException) {
                return context.getString(R.string.contentservicesdk_network_unavailable);
            }
        }
        return null;
    }

    /**
     * Only null triggers the default, which is passed as a string resource id.
     */
    public static String getExceptionMessage(Context context, Throwable t, int defaultMsgStrId) {
        String message = getDisplayMessage(context, t);
        if (message == null) {
            return context.getString(defaultMsgStrId);
        }
        return message;
    }

    public static String getExceptionMessage(Context context, Throwable t, String defaultMsg) {
        String message = getDisplayMessage(context, t);

        if (message != null) {
            return message;
        }

        return defaultMsg;
    }

    /**
     * Only the three connector failures and the interceptor cancel map to the network-unavailable
     * text; any other status, an ordinary HTTP error code included, gives null.
     */
    private static String getMafError(Context context, int status) {
        if (status == Status.CONNECTOR_ERROR_UNKNOWN.getCode() || status == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                || status == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode() || status == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            return context.getString(R.string.contentservicesdk_network_unavailable);
        }
        return null;
    }
}
