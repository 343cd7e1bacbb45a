/*
 * Dialog button handler that cancels the dialog and then calls the listener's onOk. Unlike
 * NullSafeOkCallback, this listener must be non-null.
 */
package com.nd.module_im.common.utils;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class OkButtonCallback implements MaterialDialog.SingleButtonCallback {

    final ImMaterialDialogUtil.IOnSureDialogListener listener;

    OkButtonCallback(ImMaterialDialogUtil.IOnSureDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.cancel();
        listener.onOk();
    }
}
