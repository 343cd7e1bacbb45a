/*
 * Shows a confirm dialog asking the user to log in; confirming starts login through UcManager with
 * the given context, and cancelling just closes the dialog.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;

public class TrainLoginUtil {

    public static void showLoginDialog(final Context context, FragmentManager fragmentManager) {
        TrainCertificationConfirmDialog trainCertificationDeleteDialog = TrainCertificationConfirmDialog
                .newInstance(true, true, true);
        trainCertificationDeleteDialog.setTitle(context.getString(R.string.ele_etc_train_login_please));
        trainCertificationDeleteDialog.setContent(context.getString(R.string.ele_etc_train_login_use));
        trainCertificationDeleteDialog.setSureStr(context.getString(R.string.ele_etc_train_login));
        trainCertificationDeleteDialog.setCancelStr(context.getString(R.string.ele_etc_train_cancle));
        // Only the confirm button has an effect; the context is captured final so the listener can
        // start login later.
        trainCertificationDeleteDialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                UcManager.goUcLogin(context);
            }

            @Override
            public void onCancle() {

            }
        });
        // Shown through the caller's FragmentManager under the tag "TipDialog".
        trainCertificationDeleteDialog.show(fragmentManager, "TipDialog");
    }
}
