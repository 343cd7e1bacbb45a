/*
 * Builds the mention line shown in a group message preview. MessagePreviewBase.atMeText maps the
 * cached display name of the sender who mentioned you through call, and call fills that name and a
 * colour string into the im_chat_user_at_you resource.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class AtYouFormatter implements Func1<CharSequence,String> {
    final MessagePreviewBase host;
    final String senderUid;
    final Context context;
    /**
     * atMeText passes the mention colour here as a "#RRGGBB" string, and it becomes the first
     * format argument.
     */
    final String prefixText;

    AtYouFormatter(MessagePreviewBase host, String senderUid, Context context, String prefixText) {
        this.host = host;
        this.senderUid = senderUid;
        this.context = context;
        this.prefixText = prefixText;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String call(CharSequence info) {
        String senderUid = this.senderUid;
        // A null or empty name from the contact cache falls back to the uid given at construction.
        if (!TextUtils.isEmpty(info)) {
            senderUid = info.toString();
        }
        return context.getString(R.string.im_chat_user_at_you, prefixText, senderUid);
    }

}
