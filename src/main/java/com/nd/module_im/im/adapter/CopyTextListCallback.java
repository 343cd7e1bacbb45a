/*
 * Handles a pick in a MaterialDialog list by copying the long-pressed message to the system
 * clipboard as plain text under the label "chat". The message is read from the message field of
 * the ForwardLongClickListener that built this callback.
 */
package com.nd.module_im.im.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

class CopyTextListCallback implements MaterialDialog.ListCallback {
    final ForwardLongClickListener outerHolder;
    final Context context;

    CopyTextListCallback(ForwardLongClickListener forwardLongClickListener, Context context) {
        this.outerHolder = forwardLongClickListener;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
        // The position and label arguments are not read, so every list entry does the same copy.
        // The clipboard service is fetched through the application context, so the lookup does not
        // depend on the dialog's context.
        ClipboardManager copyService = (ClipboardManager) this.context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        copyService.setPrimaryClip(ClipData.newPlainText("chat", MessageUtils.toPlainText(outerHolder.message)));
    }
}
