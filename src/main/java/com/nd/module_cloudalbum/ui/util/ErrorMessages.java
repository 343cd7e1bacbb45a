/*
 * Turns failures into user-facing text. getErrorMessage maps a ResourceException's extra error
 * code to a localized string resource. getErrorMessageOrDefault layers that lookup over
 * ContentServiceExceptionUtils and finally over a caller-supplied string resource, so it ends with
 * some text. The second method ignores any caller context and reads resources through the
 * application context from AppFactory.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.module_cloudalbum.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * @Description 错误信息显示工具类
 */

public class ErrorMessages {

    /**
     * Returns null when the exception, its extra error info or its code is missing. It also
     * returns null when the code is not one of the eighteen listed below.
     */
    public static String getErrorMessage(Context context, ResourceException e) {
        String msg = null;
        // TextUtils.isEmpty also rejects a null code, which must happen before the switch because
        // switching on a null String throws NullPointerException.
        if (e == null || e.getExtraErrorInfo() == null || TextUtils.isEmpty(e.getExtraErrorInfo().getCode())) {
            return msg;
        }

        // A String switch compares with equals, so a code must match exactly, prefix and case
        // included. For example, IMALBUM/ALBUM_EXISTED yields the cloudalbum_code_album_existed
        // string.
        switch (e.getExtraErrorInfo().getCode()) {
            case "IMALBUM/INVALID_ARGUMENT":
                msg = context.getString(R.string.cloudalbum_code_invalid_argument);
                break;
            case "IMALBUM/INVALID_DENTRY":
                msg = context.getString(R.string.cloudalbum_code_invalid_dentry);
                break;
            case "IMALBUM/INVALID_OWNER":
                msg = context.getString(R.string.cloudalbum_code_invalid_owner);
                break;
            case "IMALBUM/OWNER_DENIED":
                msg = context.getString(R.string.cloudalbum_code_owner_denied);
                break;

            case "IMALBUM/ALBUM_NOT_FOUND":
                msg = context.getString(R.string.cloudalbum_code_album_not_found);
                break;
            case "IMALBUM/ALBUM_EXISTED":
                msg = context.getString(R.string.cloudalbum_code_album_existed);
                break;
            case "IMALBUM/ALBUM_NOT_EMPTY":
                msg = context.getString(R.string.cloudalbum_code_album_not_empty);
                break;
            case "IMALBUM/ALBUM_READ_ONLY":
                msg = context.getString(R.string.cloudalbum_code_album_read_only);
                break;

            case "IMALBUM/PHOTO_NOT_FOUND":
                msg = context.getString(R.string.cloudalbum_code_photo_not_found);
                break;
            case "IMALBUM/PHOTO_EXISTED":
                msg = context.getString(R.string.cloudalbum_code_photo_existed);
                break;
            case "IMALBUM/PHOTO_READ_ONLY":
                msg = context.getString(R.string.cloudalbum_code_photo_read_only);
                break;

            case "IMALBUM/TEMPLATE_ALBUM_EXISTED":
                msg = context.getString(R.string.cloudalbum_code_template_album_existed);
                break;
            case "IMALBUM/TEMPLATE_ALBUM_NOT_FOUND":
                msg = context.getString(R.string.cloudalbum_code_template_album_not_found);
                break;

            case "IMALBUM/ORG_APP_EXISTED":
                msg = context.getString(R.string.cloudalbum_code_org_app_existed);
                break;
            case "IMALBUM/ORG_APP_NOT_FOUND":
                msg = context.getString(R.string.cloudalbum_code_org_app_not_found);
                break;
            case "IMALBUM/ORG_APP_ACCESS_DENIED":
                msg = context.getString(R.string.cloudalbum_code_org_app_access_denied);
                break;

            case "IMALBUM/PILOT_ALBUM_NOT_FOUND":
                msg = context.getString(R.string.cloudalbum_code_pilot_album_not_found);
                break;
            case "IMALBUM/PILOT_BANNER_NOT_FOUND":
                msg = context.getString(R.string.cloudalbum_code_pilot_banner_not_found);
                break;
        }

        // Still null for any unmapped code, which getErrorMessageOrDefault takes as the cue to try
        // its next source.
        return msg;
    }

    /**
     * Each stage runs only when the one before produced null, and the final stage reads a string
     * resource, so the result is not null.
     */
    public static String getErrorMessageOrDefault(Throwable e, @StringRes int defaultResId) {
        String msg = null;
        // Only a ResourceException carries an album error code; any other throwable skips straight
        // to the content-service lookup.
        if (e instanceof ResourceException) {
            ResourceException re = (ResourceException) e;
            msg = getErrorMessage(AppFactory.instance().getApplicationContext(), re);
        }
        // Example: a ResourceException whose code is not in the switch gives null here, so the
        // content-service message is tried, and if that is null too, the defaultResId string is
        // returned.
        if (msg == null) {
            msg = ContentServiceExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), e);
            if (msg == null) {
                msg = AppFactory.instance().getApplicationContext().getString(defaultResId);
            }
        }

        return msg;
    }
}
