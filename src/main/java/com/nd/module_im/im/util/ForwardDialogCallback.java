/*
 * Holds what a forward preview needs, captured when the dialog is built. On the button click it
 * closes the dialog, copies the forward bundle, adds the target's chat type, contact id,
 * conversation id and name to the copy, and hands it to MultiForwardMsgActivity with the hint and
 * the messages.
 */
package com.nd.module_im.im.util;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;

/**
 * The preview button of the forward dialog: opens the merged messages, whose forward button then
 * sends them to the same target.
 */
final class ForwardDialogCallback implements MaterialDialog.SingleButtonCallback {

    private final View view;
    private final Bundle bundle;
    private final String hint;
    private final ArrayList<ForwardMessage> forwardMessages;
    private final EntityGroupType type;
    /**
     * Written as the contact id; title becomes the conversation id and titleS the name.
     */
    private final String uri;
    private final String title;
    private final String titleS;

    ForwardDialogCallback(View view, Bundle bundle, String hint, ArrayList<ForwardMessage> forwardMessages,
                          EntityGroupType type, String uri, String title, String titleS) {
        this.view = view;
        this.bundle = bundle;
        this.hint = hint;
        this.forwardMessages = forwardMessages;
        this.type = type;
        this.uri = uri;
        this.title = title;
        this.titleS = titleS;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Dismissed first so the dialog does not stay open behind the preview screen.
        dialog.dismiss();
        // The same keys SelectContactManager.forwardMsg writes, read back by the preview's forward
        // button.
        Bundle params = new Bundle(bundle);
        // Writing to a copy leaves the caller's bundle without these four keys; the copy is
        // shallow, so values already inside are shared.
        params.putString("chatType", type.getTypeString());
        params.putString("contactId", uri);
        params.putString("conversationId", title);
        params.putString("name", titleS);
        MultiForwardMsgActivity.startForwardPreview(view.getContext(), params, hint, forwardMessages);
    }
}
