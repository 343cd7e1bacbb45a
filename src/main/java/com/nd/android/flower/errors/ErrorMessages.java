/*
 * Turns a DaoException from a service call into a localized message for the user. Server error
 * codes are matched to string resources by name, and the day-limit error has its number extracted
 * into a template. Transport failures without server detail map to fixed network strings. Anything
 * that does not match falls back to a default text.
 */
package com.nd.android.flower.errors;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.flower.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ErrorMessages {

    //根据资源名称查找 string 资源 id
    public static int getResourceId(Context cxt, String resName) {
        // A null context or an empty name returns 0, the same value getIdentifier returns when no
        // resource is found.
        if (cxt == null || TextUtils.isEmpty(resName)) {
            return 0;
        }
        return cxt.getResources().getIdentifier(
                resName, "string", cxt.getPackageName());
    }

    /**
     * 错误信息汇总
     *
     * */
    public static String getErrorMessage(final Context context, final DaoException exception) {
        // The generic failure string is the fallback when nothing more specific matches.
        return getErrorMessageById(context, exception, R.string.flower_common_fail);
    }

    private static String getErrorMessageById(final Context context, final DaoException exception, int id) {
        // Without a context no string can be loaded, so the result is "".
        if (context == null) {
            return "";
        }

        return getErrorMessageByText(context, exception, context.getString(id));
    }

    private static String getErrorMessageByText(final Context context, final DaoException exception, String defaultTxt) {
        String txt = defaultTxt;
        if (exception != null) {
            String errMsg;
            ExtraErrorInfo extraErrorInfo = exception.getExtraErrorInfo();

            String tempErrMsg = context.getString(R.string.flower_unknow_err);

            if (extraErrorInfo != null) {
                String errCode = extraErrorInfo.getCode();
                // This code's server message is returned as it is, without localizing it.
                if ("PACK/OUT_OF_SERVICE".equals(errCode)) {
                    return extraErrorInfo.getMessage();
                }

                if ("PACK/FLOWER_AMOUNT_EXCEED_DAY_LIMIT".equals(errCode)) {
                    String errMessage = extraErrorInfo.getMessage();
                    Pattern pattern= Pattern.compile("\\d+");
                    Matcher matcher=pattern.matcher(errMessage);
                    //取出消息中的每日上限数字
                    if(matcher.find()){
                        String limitCount = errMessage.substring(matcher.start(), matcher.end());
                        return String.format(Locale.US, context.getString(R.string.FLOWER_AMOUNT_EXCEED_DAY_LIMIT),limitCount);
                    }
                }

                // For code "PACK/X" the resource name is "flower_PACK_X". If that string is
                // missing, the result is the unknown-error text followed by "flower_PACK/X", with
                // the slash kept. Codes without the prefix are looked up with only the slash
                // replaced.
                if(!TextUtils.isEmpty(errCode)) {
                    //本地错误码
                    errMsg = errCode.startsWith("PACK/") ? "flower_" + errCode : errCode;
                    //本地错误码转换id
                    int errId = getResourceId(context, errMsg.replace("/", "_"));

                    tempErrMsg = errId == 0 ? tempErrMsg + errMsg : context.getString(errId);
                    return tempErrMsg;
                }
            }else {//extraErrorInfo 为空
                // Without server detail, only the four known connector status codes change the
                // text. Any other code leaves the default text.
                Status status = exception.getStatus();

                int cancleErrCode = Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode();
                int errCode = status.getCode();

                if (errCode == cancleErrCode) {
                    txt = context.getString(R.string.waf_status_network_connection_failed);
                } else {
                    cancleErrCode = Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode();
                    if (errCode == cancleErrCode) {
                        txt = context.getString(R.string.waf_status_network_connection_timeout);
                    } else {
                        cancleErrCode = Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode();
                        if (errCode == cancleErrCode) {
                            txt = context.getString(R.string.waf_status_cancel_by_interceptor);
                        } else {
                            cancleErrCode = Status.CONNECTOR_ERROR_UNKNOWN.getCode();
                            if (errCode == cancleErrCode) {
                                txt = context.getString(R.string.waf_status_unknown_error);
                            }
                        }
                    }
                }
            }
        }

        return txt;
    }

}
