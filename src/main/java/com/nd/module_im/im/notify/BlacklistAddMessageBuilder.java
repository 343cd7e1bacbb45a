/*
 * Maps one NameValue to a preview pair announcing a blacklist addition. The flag in first is kept
 * as is, and second's string form fills the localized template. As a Func1 it plugs straight into
 * an RxJava map over a name lookup.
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
class BlacklistAddMessageBuilder implements Func1<NameValue, Pair<Boolean, CharSequence>> {
    final SystemMessageFormatter helper;
    final Context context;

    BlacklistAddMessageBuilder(SystemMessageFormatter formatter, Context context) {
        helper = formatter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
        return buildBlacklistAddMessage(nameValue);
    }

    /**
     * second must be non-null because toString is called on it without a check; the formatter and
     * helper are not consulted.
     */
    public Pair<Boolean, CharSequence> buildBlacklistAddMessage(NameValue nameValue) {
        String blacklistAdd = nameValue.second.toString();
        return Pair.create(nameValue.first,
                context.getString(R.string.im_chat_blacklist_add, blacklistAdd));
    }
}
