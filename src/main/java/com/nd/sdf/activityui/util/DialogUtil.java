/*
 * Builds an indeterminate spinner progress dialog, shows it at once and returns it so the caller
 * can dismiss it later.
 */
package com.nd.sdf.activityui.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class DialogUtil {

    public static final String TAG = DialogUtil.class.getSimpleName();

    public DialogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ProgressDialog showProgressDialog_(Context context, String title, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        // A null or empty title or message is left unset rather than applied as blank text.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            dialog.setMessage(msg);
        }
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        return dialog;
    }
}
