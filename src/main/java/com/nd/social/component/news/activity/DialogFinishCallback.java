/*
 * Finishes a NewsIssueActivity when a MaterialDialog button wired to this callback is clicked.
 */
package com.nd.social.component.news.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class DialogFinishCallback implements MaterialDialog.SingleButtonCallback {
    final NewsIssueActivity activity;

    DialogFinishCallback(NewsIssueActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Neither the dialog nor the action is checked, so every button wired to this callback
     * finishes the activity.
     */
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        this.activity.finish();
    }
}
