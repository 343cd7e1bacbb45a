/*
 * Callback invoked with the dialog that was dismissed.
 */
package com.nd.hy.android.sdp.qa.view.callback;

import android.content.DialogInterface;

public interface OnDialogDismissListener {

    void onDismiss(DialogInterface dialog);
}
