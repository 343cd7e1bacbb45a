/*
 * Positive-button handler for a forward dialog. It sets RESULT_OK on the activity reached from the
 * context, then forwards the message with the stored extras and fields through
 * SelectContactManager.forwardMsg.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

final class ForwardPositiveCallback extends MaterialDialog.ButtonCallback {

    final Context context;
    final Bundle extras;
    final EntityGroupType groupType;
    final String text;
    final String summary;
    final String link;

    ForwardPositiveCallback(Context context, Bundle extras, EntityGroupType groupType, String text, String summary, String link) {
        this.context = context;
        this.extras = extras;
        this.groupType = groupType;
        this.text = text;
        this.summary = summary;
        this.link = link;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        StyleUtils.contextThemeWrapperToActivity(context).setResult(Activity.RESULT_OK);
        // A repost_type the caller already put in is kept, and only a missing one defaults to 0,
        // so the bundle passed to the constructor is modified here.
        if (!extras.containsKey("repost_type")) {
            extras.putInt("repost_type", 0);
        }
        SelectContactManager.forwardMsg(extras, groupType, text, summary,
                                        link, context);
    }
}
