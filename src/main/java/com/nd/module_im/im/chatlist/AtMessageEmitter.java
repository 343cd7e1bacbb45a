package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

class AtMessageEmitter implements Observable.OnSubscribe<CharSequence> {
    final BurnGroupItem owner;
    final ISDPMessage message;
    final Context context;

    AtMessageEmitter(BurnGroupItem owner, ISDPMessage message, Context context) {
        this.owner = owner;
        this.message = message;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super CharSequence> subscriber) {
        IConversation conv = _IMManager.instance.getConversation(message.getConversationId());
        IConversationExt_At at = conv.getExtraInfo(IConversationExt_At.class);
        ArrayList<AtMeInfo> atInfo = at.getAtMsgList();
        if (atInfo != null && !atInfo.isEmpty()) {
            String atTip = "[" + context.getString(R.string.im_chat_at_msg_tip_many) + "]\u3000";
            SpannableStringBuilder sp = new SpannableStringBuilder();
            sp.append(atTip);
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.im_chat_someone_at_you)), 0, atTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subscriber.onNext(sp);
        } else {
            subscriber.onNext("");
        }
        subscriber.onCompleted();
    }
}
