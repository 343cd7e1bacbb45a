/*
 * Maps user-center error codes to Android string resource ids for display. The exception overloads
 * take the code from the exception's error info and pass it to the string overload. That overload
 * turns the code into a resource name and looks it up in the app's own package. When nothing
 * matches, it returns the caller's default.
 */
package com.nd.sdp.uc.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

public class UcErrorCodeUtil {

    public UcErrorCodeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null exception returns the default unchanged. An exception without error info always gives
     * the network-unavailable message, whatever default was passed.
     */
    public static int getMessageId(AccountException e, int defaultValue) {
        if (e != null) {
            if (e.getErrorInfo() != null) {
                defaultValue = getMessageId(e.getErrorInfo().getCode(), defaultValue);
            } else {
                defaultValue = R.string.uc_component_network_unavailable;
            }
        }
        return defaultValue;
    }

    public static int getMessageId(ResourceException e, int defaultValue) {
        if (e != null) {
            if (e.getExtraErrorInfo() != null) {
                defaultValue = getMessageId(e.getExtraErrorInfo().getCode(), defaultValue);
            } else {
                defaultValue = R.string.uc_component_network_unavailable;
            }
        }
        return defaultValue;
    }

    public static int getMessageId(String errorCode) {
        return getMessageId(errorCode, 0);
    }

    public static int getMessageId(String errorCode, int defaultValue) {
        int messageId = 0;
        if (!TextUtils.isEmpty(errorCode)) {
            // Lowercases the code and replaces "uc/", so "UC/PASSWORD_ERROR" becomes
            // uc_component_password_error. getIdentifier returns 0 when no such string exists,
            // which selects the default below.
            messageId = AppContextUtils.getContext().getResources().getIdentifier(
                    errorCode.toLowerCase().replace("uc/", "uc_component_"), "string",
                    AppContextUtils.getContext().getPackageName());
        }

        if (messageId != 0) {
            return messageId;
        }

        return defaultValue;
    }
}
