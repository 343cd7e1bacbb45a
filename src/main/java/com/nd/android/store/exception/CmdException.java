/*
 * Converts account and data-layer exceptions into a CmdException whose message is a localized
 * string for the user. parse wraps any exception that is not already a CmdException and takes its
 * message from getDaoExceptionErrMsg. That method reads the error code from the exception's extra
 * info and maps known prefixes to string resource names, which it looks up at runtime. It falls
 * back to network-status texts or a generic unknown-error text. The public constructor lets
 * callers build an instance with an ErrorCode directly.
 */
package com.nd.android.store.exception;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class CmdException extends Exception {

    /**
     * parse passes null here, so getHttpCode returns -1 for wrapped exceptions.
     */
    private Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo; //错误扩展信息
    private ErrorCode mErrorCode; //错误码对象

    private static final String err_message = "诶，是不是网络有问题";
    private static final String err_message_408 = "诶，是不是网络有问题~";

    /**
     * 根据异常中的错误码解析出错误信息
     */
    public static String getDaoExceptionErrMsg(Context context, Exception e){
        // The result stays empty only when extra info exists but its code is empty.
        String strErrMsg = "";
        ExtraErrorInfo eeif = null;
        Status status = null;

        // Only these two types supply a status and extra info. Any other exception leaves both
        // null and reaches the unknown-error fallback below.
        if (e instanceof AccountException) {
            status = ((AccountException) e).getStatus();
            eeif = ((AccountException) e).getErrorInfo();
        } else if (e instanceof DaoException) {
            status = ((DaoException) e).getStatus();
            eeif = ((DaoException)e).getExtraErrorInfo();
        }

        if(eeif != null){
            String errCode = eeif.getCode();
            if(!TextUtils.isEmpty(errCode)){
                try {
                    String errorCode = errCode.trim();
                    // The first slash becomes an underscore and the whole name is uppercased, so
                    // "SHOP/abc" looks up the string resource SHOP_ABC.
                    if(errorCode.startsWith("SHOP/")){
                        String str = errorCode.replace("SHOP/", "SHOP_").toUpperCase();
                        // An id of 0 means no string resource has that name, and strErrMsg stays
                        // empty.
                        int strId = getStrIdByName(context, str);
                        if(strId != 0){
                            strErrMsg = context.getString(strId);
                        }
                    }
                    else if(errorCode.startsWith("WAF/")){
                        String str = errorCode.replace("WAF/", "WAF_").toUpperCase();
                        int strId = getStrIdByName(context, str);
                        if(strId != 0){
                            strErrMsg = context.getString(strId);
                        }
                        // For WAF codes, a connection-failed, timeout, interceptor-cancel or
                        // unknown connector status replaces the resource text. Any other status
                        // keeps that text, even when it is empty.
                        strErrMsg = getMAFErrorMsg(context, status, strErrMsg);
                    }
                    else if(errorCode.startsWith("INTERACTION/")){ //互动模块
                        // Interaction codes gain a STORE_ prefix, so "INTERACTION/x" looks up
                        // STORE_INTERACTION_X. After-sale codes below follow the same pattern.
                        String str = errorCode.replace("INTERACTION/", "STORE_INTERACTION_").toUpperCase();
                        int strId = getStrIdByName(context, str);
                        if(strId != 0){
                            strErrMsg = context.getString(strId);
                        }
                    }else if (errorCode.startsWith("AFTERSALE/")){
                        String str = errorCode.replace("AFTERSALE/", "STORE_AFTERSALE_").toUpperCase();
                        int strId = getStrIdByName(context, str);
                        if(strId != 0){
                            strErrMsg = context.getString(strId);
                        }
                    }
                    //未匹配到错误信息时，显示未知错误及错误码
                    strErrMsg = TextUtils.isEmpty(strErrMsg)? context.getString(R.string.shop_unknow_err) + ":"+ errorCode : strErrMsg;
                } catch (Exception ex) {
                    // Any exception during the lookup replaces the message with the plain
                    // unknown-error text, without the code.
                    strErrMsg = context.getString(R.string.shop_unknow_err);
                }
            }
        }
        else{//非标准错误码，解析WAF错误码
            // With no extra info, a known status can still replace the generic text; for example,
            // a connection timeout gives the timeout string.
            strErrMsg = getMAFErrorMsg(context, status, context.getString(R.string.shop_unknow_err));
        }

        return strErrMsg;
    }

    /**
     * 解析WAF错误码
     */
    private static String getMAFErrorMsg(Context context,Status status, String strErrMsg){
        // A null status, or a code other than the four checked, returns strErrMsg unchanged, so
        // the caller's default decides the text.
        if(status != null) {
            int code = status.getCode();
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                strErrMsg = context.getString(R.string.waf_status_network_connection_failed);
            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                strErrMsg = context.getString(R.string.waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                strErrMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                strErrMsg = context.getString(R.string.waf_status_unknown_error);
            }
        }
        return strErrMsg;
    }

    /**
     * 通过字符串查找其资源id。 适用于查找这种格式｛WAF/500｝映射 这种命名格式｛WAF_500｝的资源
     */
    private static int getStrIdByName(Context context, String errCode){
        int resourceId = 0;
        // getIdentifier searches string resources in the app's own package and returns 0 when none
        // matches. A null context or an empty name also gives 0.
        if(context != null && !TextUtils.isEmpty(errCode)){
            Resources resources = context.getResources();
            resourceId = resources.getIdentifier(errCode, "string", context.getPackageName());
        }
        return resourceId;
    }

    /**
     * Called only from parse, which keeps the original exception as the cause and leaves the
     * ErrorCode null.
     */
    private CmdException(String message, Exception e, Status status, ExtraErrorInfo info) {
        super(message, e);
        mStatus = status;
        mExtraErrorInfo = info;
    }

    /**
     * Builds an exception with no cause. Only this constructor sets the ErrorCode, so parsed
     * exceptions return null from getErrorCode.
     */
    public CmdException(String message, Status status, ExtraErrorInfo info, ErrorCode errorCode){
        super(message);
        mStatus = status;
        mExtraErrorInfo = info;
        mErrorCode = errorCode;
    }

    public static Exception parse(Context context, Exception exception){
        // An existing CmdException is returned as is, so parsing it again neither wraps it twice
        // nor drops its status and ErrorCode.
        if (!(exception instanceof CmdException)) {
            String message =  getDaoExceptionErrMsg(context, exception);
            CmdException cmdException = new CmdException(message, exception, null, null);
            exception = cmdException;
        }
        return exception;
    }

    /**
     * 获取http返回码，无状态时为-1
     */
    public int getHttpCode(){
        return mStatus == null ? -1 : mStatus.getCode();
    }

    public ErrorCode getErrorCode(){
        return mErrorCode;
    }

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo(){
        return mExtraErrorInfo;
    }
}
