/*
 * Turns account, DAO and REST exceptions into a user-facing message and wraps them in a
 * CmdException. parse() is the entry point: it returns an existing CmdException as is, and
 * otherwise asks getDaoExceptionErrMsg for text. That method pulls the status and extra error info
 * from the exception, maps the error code to a string resource through getStrIdByName, and falls
 * back to status-based or generic network messages through getMAFErrorMsg.
 */
package com.nd.sdf.activityui.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class CmdException extends Exception {

    private static final String err_message = "诶，是不是网络有问题";
    private static final String err_message_408 = "诶，是不是网络有问题~";

    /**
     * Null for instances made by parse(), which passes null status and error info.
     */
    private Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    public CmdException(String detailMessage, Status status, ExtraErrorInfo extraErrorInfo) {
        super(detailMessage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
    }

    /**
     * Keeps the original exception as the cause; only parse() uses it.
     */
    private CmdException(String detailMessage, Exception e, Status status, ExtraErrorInfo extraErrorInfo) {
        super(detailMessage, e);
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
    }

    /**
     * 获取错误明细信息
     */
    public static String getDaoExceptionErrMsg(Context context, Exception exception) {
        // Both stay null for any exception other than the three types below, which sends it to the
        // status-only branch.
        Status status = null;
        ExtraErrorInfo extraErrorInfo = null;
        if (exception instanceof AccountException) {
            status = ((AccountException) exception).getStatus();
            extraErrorInfo = ((AccountException) exception).getErrorInfo();
        } else if (exception instanceof DaoException) {
            status = ((DaoException) exception).getStatus();
            extraErrorInfo = ((DaoException) exception).getExtraErrorInfo();
        } else if (exception instanceof ResourceException) {
            extraErrorInfo = ((ResourceException) exception).getExtraErrorInfo();
            status = ((ResourceException) exception).getStatus();
        }

        String errMsg = "";
        if (extraErrorInfo != null) {

            String errCode = extraErrorInfo.getCode();
            // A present but empty code leaves errMsg as the empty string.
            if (!TextUtils.isEmpty(errCode)) {
                try {
                    errCode = errCode.trim();
                    // Example: code "ACT/not_found" becomes "ACT_NOT_FOUND" and is looked up as a
                    // string resource in the app package; id 0 means no such resource, leaving
                    // errMsg empty.
                    if (errCode.startsWith("ACT/")) {
                        int strId = getStrIdByName(context, errCode.replace("ACT/", "ACT_").toUpperCase());
                        if (strId != 0) {
                            errMsg = context.getString(strId);
                        }
                    } else if (errCode.startsWith("WAF/")) {
                        int strId = getStrIdByName(context, errCode.replace("WAF/", "WAF_").toUpperCase());
                        if (strId != 0) {
                            errMsg = context.getString(strId);
                        }
                        // For WAF codes, a recognised connector status (connection failed,
                        // timeout, cancelled by interceptor, unknown) replaces any text found from
                        // the code.
                        errMsg = getMAFErrorMsg(context, status, errMsg);

                    } else if (errCode.startsWith("INTERACTION/")) {
                        // Example: "INTERACTION/x" is looked up as "STORE_INTERACTION_X".
                        int strId = getStrIdByName(context, errCode.replace("INTERACTION/", "STORE_INTERACTION_").toUpperCase());
                        if (strId != 0) {
                            errMsg = context.getString(strId);
                        }
                    }

                    // With no matching resource, the message is the generic network text, a colon
                    // and the raw code, such as "...:ACT/not_found".
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = context.getString(R.string.act_str_network_exception) + ":" + errCode;
                    }

                } catch (Exception e) {
                    // Any failure while resolving the resource falls back to the generic text
                    // without the code.
                    errMsg = context.getString(R.string.act_str_network_exception);
                }

            }

        } else {
            // A recognised status picks a specific message; otherwise, including a null status,
            // the generic network text is used.
            errMsg = getMAFErrorMsg(context, status, context.getString(R.string.act_str_network_exception));
        }

        return errMsg;
    }

    /**
     * 获取MAF错误信息明细。
     */
    private static String getMAFErrorMsg(Context context, Status status, String errMsg) {
        // Returns the errMsg argument unchanged when status is null or its code matches none of
        // the four connector statuses below.
        if (status != null) {
            int code = status.getCode();
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                errMsg = context.getString(R.string.waf_status_network_connection_failed);
            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                errMsg = context.getString(R.string.waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                errMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                errMsg = context.getString(R.string.waf_status_unknown_error);
            }
        }
        return errMsg;
    }

    private static int getStrIdByName(Context context, String name) {
        int id = 0;

        // Returns 0 for a null context or empty name; getIdentifier also returns 0 when no string
        // resource has that name.
        if (context != null && !TextUtils.isEmpty(name)) {
            id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        }
        return id;
    }

    public static Exception parse(Context context, Exception e) {
        Exception ex = e;
        if (!(e instanceof CmdException)) {
            String errMsg = getDaoExceptionErrMsg(context, e);
            ex = new CmdException(errMsg, e, null, null);
        }
        return ex;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    public int getHttpCode() {
        // -1 when no status was given, which is always so for wrappers made by parse().
        return mStatus == null ? -1 : mStatus.getCode();
    }

    public Status getStatus() {
        return mStatus;
    }
}
