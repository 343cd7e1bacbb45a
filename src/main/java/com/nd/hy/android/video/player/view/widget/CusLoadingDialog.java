/*
 * Builds indeterminate ProgressDialog loading boxes. The resource-id overload resolves the string
 * and delegates to the string overload. showDialog builds a dialog the same way and shows it at
 * once.
 */
package com.nd.hy.android.video.player.view.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;

/**
 * <p>
 * Description:自定义Loading框
 */
public class CusLoadingDialog {

    public static ProgressDialog getDialog(Context pContext, int pResid, boolean pCancelable) {
        Resources res = pContext.getResources();
        // An unknown resource id makes getString throw Resources.NotFoundException before any
        // dialog is created.
        return getDialog(pContext, res.getString(pResid), pCancelable);
    }

    public static ProgressDialog getDialog(Context pContext, String pResid, boolean pCancelable) {
        ProgressDialog progressDialog = new ProgressDialog(pContext);

        progressDialog.setIndeterminate(true);

        progressDialog.setMessage(pResid);

        progressDialog.setCancelable(pCancelable);
        // One flag controls both cancelling with back and cancelling by touching outside, so the
        // two behaviours cannot be set apart.
        progressDialog.setCanceledOnTouchOutside(pCancelable);

        return progressDialog;
    }

    public static ProgressDialog showDialog(Context pContext, String pMsg, boolean pCancelable) {
        ProgressDialog progressDialog = getDialog(pContext, pMsg, pCancelable);
        progressDialog.show();
        return progressDialog;
    }
}
