/*
 * Converts one NameValue into a text pair for an accepted friend request, copying first as the
 * flag and formatting second into a template. It uses the same string resource as
 * FriendAcceptedMessageBuilder, so both produce identical text for the same input.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * NameValue => Text = Pair<Boolean, CharSequence>
 */
class FriendAcceptedTextBuilder implements Func1<NameValue, Pair<Boolean, CharSequence>> {
    final SystemMessageFormatter helper;
    final Context context;

    FriendAcceptedTextBuilder(SystemMessageFormatter formatter, Context context) {
        helper = formatter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
        return buildFriendAcceptedTextMessage(nameValue);
    }

    /**
     * Only second's string form reaches the template; if second is null, toString throws before
     * any text is built.
     */
    public Pair<Boolean, CharSequence> buildFriendAcceptedTextMessage(NameValue nameValue) {
        String applicant = nameValue.second.toString();
        return Pair.create(nameValue.first,
                context.getString(R.string.im_chat_friend_accepted, applicant));
    }
}
