/*
 * Dismisses the alert built by AlertRunnable when its only button is pressed, then finishes the
 * owning activity if that alert was created with finishOnClose set.
 */
package com.nd.social.component.news.views;

import android.content.DialogInterface;

class AlertClickListener implements DialogInterface.OnClickListener {
    
    final AlertRunnable alertRunnable;
    
    AlertClickListener(AlertRunnable runnable) {
        alertRunnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (alertRunnable.finishOnClose) {
            alertRunnable.owner.activity.finish();
        }
    }
}
