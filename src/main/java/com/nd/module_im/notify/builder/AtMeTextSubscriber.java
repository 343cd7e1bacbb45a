/*
 * Emits one CharSequence and then completes. The value is the at-mention prefix for a burn-group
 * notification when the conversation's at-message list is non-empty, and an empty string when the
 * list is null or empty. The prefix embeds the mention colour as a hex string.
 */
package com.nd.module_im.notify.builder;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.nd.module_im.R;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;

import rx.Observable;
import rx.Subscriber;

class AtMeTextSubscriber implements Observable.OnSubscribe<CharSequence> {
    final BurnGroupNotify owner;
    final IConversation conversation;
    final Context context;

    AtMeTextSubscriber(BurnGroupNotify owner, IConversation conversation, Context context) {
        this.owner = owner;
        this.conversation = conversation;
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super CharSequence> subscriber) {
        IConversationExt_At at = conversation.getExtraInfo(IConversationExt_At.class);
        ArrayList<AtMeInfo> infos = at.getAtMsgList();

        if (infos != null && infos.isEmpty() == false) {
            // Masking with 0xffffff removes the alpha byte so that %06X prints exactly six digits;
            // e.g. 0xFFFF0000 becomes 0xFF0000 and formats as #FF0000 before it is inserted into
            // the string resource.
            int color = ContextCompat.getColor(context, R.color.im_chat_someone_at_you) & 0xffffff;
            String hexString = String.format("#%06X", color);
            subscriber.onNext(context.getString(R.string.im_chat_someone_at_you, hexString));
        } else {
            // An empty string is emitted instead of nothing because the zip in BurnGroupNotify
            // needs one item from every source; a source that completes without emitting would
            // suppress the whole content text.
            subscriber.onNext("");
        }
        subscriber.onCompleted();
    }
}
