/*
 * Builds the preview pair for members being kicked from a group, combining the list of removed
 * members with the operator who removed them. It is an RxJava Func2, suited to zipping the
 * member-list lookup with the operator lookup. Member names are joined by the shared formatter.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func2;

/**
 * List<NameValue> x NameValue => Pair<Boolean, CharSequence>
 */
class KickMessageBuilder implements Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>> {
    final SystemMessageFormatter helper;
    final Context context;

    KickMessageBuilder(SystemMessageFormatter formatter, Context context) {
        helper = formatter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(List<NameValue> nameValueList, NameValue nameValue) {
        return buildKickMessage(nameValueList, nameValue);
    }

    /**
     * The template receives the operator first and the joined members second, so the resource's
     * placeholders must follow that order.
     */
    public Pair<Boolean, CharSequence> buildKickMessage(List<NameValue> nameValueList, NameValue nameValue) {
        CharSequence kickMembers = helper.joinDisplayNames(nameValueList);
        String operator = nameValue.second.toString();
        // The flag is true only if the operator's flag is true and the helper reports every member
        // as succeeded; a false operator flag skips the list check entirely.
        return Pair.create(nameValue.first && helper.allSucceeded(nameValueList),
                context.getString(R.string.im_chat_group_member_removed_kick, operator, kickMembers));
    }
}
