/*
 * Converts a DaoException into display text. When the status, the extra error info or its code is
 * missing, a few known connector status codes map to fixed strings. Otherwise the code's leading
 * prefix is rewritten through mPrefixToReplace into a string resource name in the app package, and
 * the server's message is the fallback.
 */
package com.nd.ent.error.processor;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.ent.error.IDaoError;
import com.nd.ent.error.IProcessor;
import com.nd.ent.error.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class DaoExceptionProcessor implements IDaoError, IProcessor<DaoException> {
    /**
     * Resources.getIdentifier returns 0 when no resource has the given name.
     */
    private static final int ILLEGAL_RESOURCE_ID = 0;
    private final Context mContext;
    /**
     * Maps an old code prefix to a new resource-name prefix; a later mapping for the same old
     * prefix overwrites the earlier one.
     */
    private final HashMap<String, String> mPrefixToReplace = new HashMap<>();

    public DaoExceptionProcessor(Context context, String componentId) {
        if (context == null || TextUtils.isEmpty(componentId)) {
            throw new IllegalArgumentException("context or componentId is null");
        }

        this.mContext = context;

        // Registers the decimal text of a resource id constant as a prefix key, mapped to the same
        // new prefix as "WAF/".
        setDaoProcessorPrefix(String.valueOf(R.id.ent_error_dao_empty_prefix_key), "ent_error_waf_");
        // For example, code "WAF/ABC" becomes the resource name "ent_error_waf_ABC".
        setDaoProcessorPrefix("WAF/", "ent_error_waf_");
    }

    @Override
    public void addDaoProcessorPrefix(@NonNull String oldPrefix, @NonNull String newPrefix) {
        // Empty prefixes are silently ignored instead of rejected.
        if (!TextUtils.isEmpty(oldPrefix) && !TextUtils.isEmpty(newPrefix)) {
            mPrefixToReplace.put(oldPrefix, newPrefix);
        }
    }

    @Override
    public Class<DaoException> getClazz() {
        return DaoException.class;
    }

    @Override
    @Nullable
    public String getErrorHint(@NonNull DaoException daoException) {
        // Stays "" unless the extra info carries a message.
        String result = "";
        final Status status = daoException.getStatus();
        final ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();

        /*
        正常的情况下，错误信息如下所示
        status=[Status{status=CONNECTOR_ERROR_WEBPARAM_ERROR, code=650000001, message=''}]
        extraErrorInfo=[AVS:304:2:310008604]
            code=[ATE/chat^team/409]
            message=[team^user is in black list of the owner]
        否则
        status=[Status{status=ATE_API_ERROR_EXCEPTION, code=640000102, message=''}]
        extraErrorInfo=[null]
         */
        if (status == null || extraErrorInfo == null || TextUtils.isEmpty(extraErrorInfo.getCode())) {
            // With result "", a status code not in the four handled ones yields "", which
            // ErrorImpl replaces with its default hint.
            return getDefaultMafErrorMsg(mContext, status, result);
        }

        String msg = extraErrorInfo.getMessage();
        if (!TextUtils.isEmpty(msg)){
            result = msg;
        }

        // Trimmed so surrounding whitespace cannot stop a prefix match.
        final String code = extraErrorInfo.getCode().trim();

        // 如果找到了符合的错误码，直接返回
        for (String oldPrefix : mPrefixToReplace.keySet()) {
            // HashMap iteration order is not fixed, so if two keys both prefix the code, which one
            // is applied can vary.
            if (code.startsWith(oldPrefix)) {
                // String.replace rewrites every occurrence of the old prefix in the code, not just
                // the leading one.
                final String newKey = code.replace(oldPrefix, mPrefixToReplace.get(oldPrefix));
                final String errorStrFromRes = getErrorStringByKey(mContext, "", newKey);
                // Returns on the first matching prefix even if no resource exists; other prefixes
                // are not tried, and the server message is used instead.
                return TextUtils.isEmpty(errorStrFromRes) ? result : errorStrFromRes;
            }
        }

        // 没找到，直接返回错误信息中的 message
        return result;
    }

    @Override
    public void setDaoProcessorPrefix(@NonNull String oldPrefix, @NonNull String newPrefix) {
        addDaoProcessorPrefix(oldPrefix, newPrefix);
    }

    private static String getErrorStringByKey(Context context, String defaultValue, String daoErrorKey) {
        String result = defaultValue;

        final int resourceId = getStrIdByName(context, daoErrorKey.trim());
        if (resourceId == ILLEGAL_RESOURCE_ID) {
            return result;
        }

        try {
            // An id from getIdentifier can still fail here; NotFoundException is caught and the
            // default value is returned.
            result = context.getString(resourceId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return result;
        }

        return result;
    }

    private static int getStrIdByName(Context context, String errorId) {
        // Looks up a resource of type "string" by name in the app's own package; an empty name or
        // null context gives 0 without a lookup.
        return (context == null || TextUtils.isEmpty(errorId)) ? ILLEGAL_RESOURCE_ID :
                context.getResources().getIdentifier(errorId, "string", context.getPackageName());
    }

    /**
     * 处理 MAF 方面的错误码
     */
    private static String getDefaultMafErrorMsg(Context context, Status status, String defaultMsg) {
        String result = defaultMsg;

        if (status == null) {
            return result;
        }

        // The integer code is compared with four Status constants; a status such as
        // ATE_API_ERROR_EXCEPTION matches none and returns defaultMsg unchanged.
        int code = status.getCode();

        if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
            result = context.getString(R.string.ent_error_waf_status_network_connection_failed);
        } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
            result = context.getString(R.string.ent_error_waf_status_network_connection_timeout);
        } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            result = context.getString(R.string.ent_error_waf_status_cancel_by_interceptor);
        } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
            result = context.getString(R.string.ent_error_waf_status_unknown_error);
        }

        return result;
    }
}
