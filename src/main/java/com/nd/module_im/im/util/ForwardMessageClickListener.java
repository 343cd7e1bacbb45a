/*
 * Keeps the forward bundle, the target's type, uri, title and titleS, and a view for its context.
 * On click it closes the dialog and passes them unchanged to SelectContactManager.forwardMsg,
 * which writes the keys that the preview path of ForwardDialogCallback also writes.
 */
package com.nd.module_im.im.util;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The confirm button of the forward dialog: opens the target chat with the forward data, which sends
 * it there.
 */
final class ForwardMessageClickListener implements MaterialDialog.SingleButtonCallback {

    private final Bundle bundle;
    private final EntityGroupType type;
    private final String uri;
    private final String title;
    private final String titleS;
    /**
     * Only its context is used, and it is read at click time.
     */
    private final View view;

    ForwardMessageClickListener(Bundle bundle, EntityGroupType type, String uri, String title, String titleS,
                                View view) {
        this.bundle = bundle;
        this.type = type;
        this.uri = uri;
        this.title = title;
        this.titleS = titleS;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Closed before forwarding so the dialog is gone when the chat opens.
        dialog.dismiss();
        SelectContactManager.forwardMsg(bundle, type, uri, title, titleS, view.getContext());
    }
}
