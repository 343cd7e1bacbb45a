/*
 * Formats the preview pair telling a member they were removed from a named group. The person's
 * name comes from the NameValue at call time, and the group name is fixed at construction. The
 * flag in first is passed through unchanged.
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
class SelfRemovedMessageBuilder implements Func1<NameValue, Pair<Boolean, CharSequence>> {
    final SystemMessageFormatter helper;
    final Context context;
    final String groupName;

    SelfRemovedMessageBuilder(SystemMessageFormatter formatter, Context context, String groupName) {
        helper = formatter;
        this.context = context;
        this.groupName = groupName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
        return buildSelfRemovedMessage(nameValue);
    }

    /**
     * Arguments go in name-then-group order to match the template. A null second throws
     * NullPointerException, while a null groupName is formatted as the text null.
     */
    public Pair<Boolean, CharSequence> buildSelfRemovedMessage(NameValue nameValue) {
        String self = nameValue.second.toString();
        return Pair.create(nameValue.first,
                context.getString(R.string.im_chat_group_member_removed_self, self, groupName));
    }
}
