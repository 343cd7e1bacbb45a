/*
 * Callback invoked with the dialog interface when a dialog is dismissed.
 */
package com.nd.hy.android.ele.evaluation.view.callback;

import android.content.DialogInterface;

public interface OnDialogDismissListener {
    void onDismiss(DialogInterface dialog);
}
