/*
 * When the copy dialog of CollectionsTextDetailActivityForSonar is dismissed, restores the text's
 * transparent background and removes its focus.
 */
package com.nd.module_collections.ui.activity.sonar.activity;

import android.content.DialogInterface;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Closing the copy menu clears the long-press highlight of the text.
 */
class CopyDialogDismissListener implements DialogInterface.OnDismissListener {
    final CollectionsTextDetailActivityForSonar activity;

    CopyDialogDismissListener(CollectionsTextDetailActivityForSonar activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismiss listeners run however the dialog is closed, so the highlight is always cleared.
        activity.contentView.setBackgroundResource(R.color.transparent);
        activity.contentView.clearFocus();
    }
}
