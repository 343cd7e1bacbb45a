/*
 * Dialog button handler that cancels the dialog and calls onCancel only when a listener was
 * supplied, so with a null listener the button just closes the dialog.
 */
package com.nd.module_im.common.utils;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class NullSafeCancelCallback implements MaterialDialog.SingleButtonCallback {

    final ImMaterialDialogUtil.IOnSureDialogListener listener;

    NullSafeCancelCallback(ImMaterialDialogUtil.IOnSureDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.cancel();
        if (null != listener) {
            listener.onCancel();
        }
    }
}
