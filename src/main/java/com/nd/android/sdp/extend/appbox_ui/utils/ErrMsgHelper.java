/*
 * Turns a DaoException into user-facing text. When the exception carries server error info, it
 * first looks for a string resource named after the error code with slashes turned into
 * underscores. Failing that, it special-cases the out-of-service code, and otherwise appends the
 * code to a default message. Exceptions without server error info are mapped from their network
 * status instead. The public overloads supply the default message and all funnel into the one
 * private method.
 */
package com.nd.android.sdp.extend.appbox_ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class ErrMsgHelper {
    // 无对应字符串资源时，此错误码直接显示服务端返回的消息
    public static final String APPLIST_OUT_OF_SERVICE =  "APPLIST/OUT_OF_SERVICE";

    public ErrMsgHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Example: "APPLIST/OUT_OF_SERVICE" becomes "APPLIST_OUT_OF_SERVICE", the same form used as a
     * resource name. An exception without a code gives an empty string.
     */
    public static String getDaoExceptionErrCode(DaoException exception) {
        if (exception != null && exception.getExtraErrorInfo() != null) {
            String errCode = exception.getExtraErrorInfo().getCode();
            if (!TextUtils.isEmpty(errCode)) {
                return errCode.replace("/", "_");
            }
        }

        return "";
    }

    public static String getDaoExceptionErrMsg(Context aContext, DaoException exception) {
        return getDaoExceptionErrMsg(aContext, exception, R.string.appbox_default_err, true);
    }

    public static String getDaoExceptionErrMsg(Context aContext, DaoException exception, int aResId) {
        return getDaoExceptionErrMsg(aContext, exception, aResId, true);
    }

    public static String getDaoExceptionErrMsg(Context aContext, DaoException exception, int aResId, boolean shouldGetSysCodeMsg) {
        if (aContext != null) {
            // With a null context the result is an empty string rather than the default message,
            // since the resource can't be read.
            return getDaoExceptionErrMsg(aContext, exception, aContext.getString(aResId), shouldGetSysCodeMsg);
        }
        return "";
    }

    public static String getDaoExceptionErrMsg(Context aContext, DaoException exception, String aDefaultMsg) {
        return getDaoExceptionErrMsg(aContext, exception, aDefaultMsg, true);
    }

    private static String getDaoExceptionErrMsg(Context aContext, DaoException exception,
                                         String aDefaultMsg, boolean shouldGetSysCodeMsg) {
        if (aContext != null && exception != null) {
            ExtraErrorInfo extraErrorInfo = exception.getExtraErrorInfo();
            if (extraErrorInfo != null) {
                String errCode = extraErrorInfo.getCode();
                if (!TextUtils.isEmpty(errCode)) {
                    // A matching string resource wins over every other rule, even for the
                    // out-of-service code.
                    int resourceId = getStrIdByName(aContext, errCode.replace("/", "_"));
                    if (0 != resourceId) {
                        return aContext.getString(resourceId);
                    }
                    if (errCode.equals(APPLIST_OUT_OF_SERVICE)) {
                        return extraErrorInfo.getMessage();
                    }
                    // Unmapped codes keep their slash here; for example, default "Error" and code
                    // "APPLIST/X" give "Error : APPLIST/X".
                    return aDefaultMsg + " : " + errCode;
                }
            } else {
                // Without server error info, the network status picks the message, and any other
                // status falls through to the default.
                Status status = exception.getStatus();
                if (status.getCode() == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                    return aContext.getString(R.string.waf_status_network_connection_failed);
                } else if (status.getCode() == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                    return aContext.getString(R.string.waf_status_network_connection_timeout);
                } else if (status.getCode() == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                    return aContext.getString(R.string.waf_status_cancel_by_interceptor);
                } else if (status.getCode() == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                    return aContext.getString(R.string.waf_status_unknown_error);
                }
                return aDefaultMsg;
            }
        }

        // Reached for a null context or exception, or for error info with an empty code.
        return aDefaultMsg;
    }

    public static int getStrIdByName(Context aContext, String strName) {
        if (null == aContext || TextUtils.isEmpty(strName)) {
            return 0;
        }

        // 获取资源id
        int result = aContext.getResources().getIdentifier(strName, "string", aContext.getPackageName());
        return result;
    }
}
