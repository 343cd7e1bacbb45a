/*
 * Builds indeterminate progress dialogs with Material Dialogs, leaving out the title or content
 * when it is empty.
 */
package com.nd.im.module_tm.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DialogUtils2 {

    public static MaterialDialog createProgressDialog(@NonNull Context context, String title, String content) {
        // Dialogs made here cannot be cancelled by the user.
        return buildProgressDialog(context, title, content, false);
    }

    public static MaterialDialog buildProgressDialog(@NonNull Context context, String title, String content, boolean cancelable) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder = builder.title(title);
        }
        if (!TextUtils.isEmpty(content)) {
        	builder = builder.content(content);
        }
        // progress(true, 0) makes the spinner indeterminate, so the max value is unused.
        return builder
            . progress(true, 0)
            .cancelable(cancelable)
            .build();
    }
}
