/*
 * Confirmation handler for a forward dialog. On confirmation it marks the shared extras Bundle as
 * a direct send and passes the message fields to SelectContactManager.forwardMsg. A refusal does
 * nothing.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.group.password.ForwardDialogBuilder;
import com.nd.module_im.im.fragment.ChatFragment;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

final class ForwardConfirmCallback implements ForwardDialogBuilder.ConfirmCallback {

    final Bundle extras;
    final EntityGroupType groupType;
    final String text;
    final String summary;
    final String link;
    final Context context;

    ForwardConfirmCallback(Bundle extras, EntityGroupType groupType, String text, String summary, String link, Context context) {
        this.extras = extras;
        this.groupType = groupType;
        this.text = text;
        this.summary = summary;
        this.link = link;
        this.context = context;
    }

    @Override
    public void onConfirm(boolean isOk) {
        if (isOk) {
            // This always overwrites any repost_type already in the bundle, unlike
            // ForwardPositiveCallback, which fills it in only when it is absent.
            extras.putInt("repost_type", ChatFragment.REPOST_TYPE_SEND);
            SelectContactManager.forwardMsg(extras, groupType, text, summary,
                                            link, context);
        }
    }
}
