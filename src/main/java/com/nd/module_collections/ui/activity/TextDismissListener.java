/*
 * Clears focus from the text detail screen's content text whenever the dialog it listens to is
 * dismissed, so the text stops holding focus once the menu closes.
 */
package com.nd.module_collections.ui.activity;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class TextDismissListener implements DialogInterface.OnDismissListener {
    final CollectionsTextDetailActivity activity;

    public void onDismiss(DialogInterface dialog) {
        this.activity.contentText.clearFocus();
    }

    TextDismissListener(final CollectionsTextDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
