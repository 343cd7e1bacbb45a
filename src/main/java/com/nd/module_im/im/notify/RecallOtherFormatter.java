/*
 * Builds the recall notice for a message withdrawn by someone else. recallPreview maps the
 * sender's cached display name through call, which falls back to the raw sender id and returns the
 * im_chat_recall_other text paired with true.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class RecallOtherFormatter implements Func1<CharSequence,Pair<Boolean, CharSequence>> {
    final MessagePreviewBase host;
    final ISDPMessage message;
    final Context context;

    RecallOtherFormatter(MessagePreviewBase host, ISDPMessage message, Context context) {
        this.host = host;
        this.message = message;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(CharSequence info) {
        // 这里info的有可能是个空的字符串。
        String sender = message.getSender();
        // TextUtils.isEmpty treats both null and "" as empty, so either falls back to the sender
        // id.
        if (!TextUtils.isEmpty(info)) {
            sender = info.toString();
        }
        String s = context.getString(R.string.im_chat_recall_other, sender);
        return Pair.create(true, s);
    }

}
