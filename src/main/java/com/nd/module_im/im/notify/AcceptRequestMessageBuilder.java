/*
 * Turns one NameValue into a preview pair for an accepted group request. The flag in first is
 * passed through unchanged, and second's string form fills a localized template. As an RxJava
 * Func1 it can sit directly in a map step of a name-lookup chain.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * NameValue => Pair<Boolean, CharSequence>
 */
class AcceptRequestMessageBuilder implements Func1<NameValue, Pair<Boolean, CharSequence>> {
    final SystemMessageFormatter helper;
    final Context context;

    AcceptRequestMessageBuilder(SystemMessageFormatter formatter, Context context) {
        helper = formatter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
        return buildAcceptRequestMessage(nameValue);
    }

    /**
     * toString is called on second directly, so a null second throws NullPointerException rather
     * than producing text.
     */
    public Pair<Boolean, CharSequence> buildAcceptRequestMessage(NameValue nameValue) {
        String handler = nameValue.second.toString();
        return Pair.create(nameValue.first,
                context.getString(R.string.im_chat_accept_group_request, handler));
    }
}
