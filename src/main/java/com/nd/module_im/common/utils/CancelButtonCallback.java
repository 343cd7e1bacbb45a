/*
 * Dialog button handler that cancels the dialog and then reports onCancel to the listener. Unlike
 * NullSafeCancelCallback, this listener must be non-null.
 */
package com.nd.module_im.common.utils;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class CancelButtonCallback implements MaterialDialog.SingleButtonCallback {

    final ImMaterialDialogUtil.IOnSureDialogListener listener;

    CancelButtonCallback(ImMaterialDialogUtil.IOnSureDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.cancel();
        listener.onCancel();
    }
}
