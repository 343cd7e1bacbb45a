/*
 * Turns a DaoException into a message for the user. A server error code from the extra error info
 * is looked up as a string resource of the same name, with "/" replaced by "_". Codes ending in
 * "_OUT_OF_SERVICE" show the exception's own message instead. Without extra info, four known
 * connector statuses get their own strings, and anything else falls back to the generic unknown
 * error text.
 */
package com.nd.android.backpacksystem.download;

import android.content.Context;

import com.nd.android.backpacksystem.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public final class ErrorHelper {

    public ErrorHelper() {
        super();
    }

    /**
     * Returns defaultMessage unchanged for a null status or for a code that is none of the four
     * checked.
     */
    private static String resolveStatusMessage(Context context, Status status, String defaultMessage) {
        int code;
        if (status != null) {
            code = status.getCode();
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                defaultMessage = context.getString(R.string.waf_status_network_connection_failed);
            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                defaultMessage = context.getString(R.string.waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                defaultMessage = context.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                defaultMessage = context.getString(R.string.waf_status_unknown_error);
            }
        }

        return defaultMessage;
    }

    public static String getErrorMessage(Context context, DaoException ex) {
        String statusMessage;
        int resourceId;
        // A null exception gives the generic unknown error string.
        if (ex == null) {
            statusMessage = context.getString(R.string.bp_unknown_error);
        } else {
            ExtraErrorInfo extraErrorInfo = ex.getExtraErrorInfo();
            Status status = ex.getStatus();
            if (extraErrorInfo != null) {
                // For example, code "A/B" becomes resource name "A_B". Resource names cannot
                // contain '/'.
                statusMessage = extraErrorInfo.getCode().replace('/', '_');
                if (isOutOfService(statusMessage)) {
                    statusMessage = ex.getMessage();
                } else {
                    // getIdentifier returns 0 when the app package has no string resource with
                    // that name.
                    resourceId = context.getResources().getIdentifier(statusMessage, "string", context.getPackageName());
                    if (resourceId == 0) {
                        // An unmatched code is still shown after the generic text. For example,
                        // "A_B" becomes the unknown error string followed by ":A_B".
                        statusMessage = context.getString(R.string.bp_unknown_error) + ":" + statusMessage;
                    } else {
                        try {
                            statusMessage = context.getResources().getString(resourceId);
                            // A blank resource string falls back to the request-failed text, as
                            // does any exception while reading the resource.
                            if (statusMessage == null || statusMessage.trim().length() == 0) {
                                statusMessage = context.getString(R.string.bp_request_failed);
                            }
                        } catch (Exception ex1) {
                            Logger.w("ServerMsgParser", "msgcode: " + statusMessage + ", resId: " + resourceId);
                            ex1.printStackTrace();
                            statusMessage = context.getString(R.string.bp_request_failed);
                        }
                    }
                }
            } else {
                statusMessage = resolveStatusMessage(context, status, context.getString(R.string.bp_unknown_error));
            }
        }

        return statusMessage;
    }

    private static boolean isOutOfService(String errorCode) {
        boolean result = false;
        // Matched after trimming, so trailing spaces do not stop the match.
        if (errorCode != null && errorCode.trim().endsWith("_OUT_OF_SERVICE")) {
            result = true;
        }

        return result;
    }
}
