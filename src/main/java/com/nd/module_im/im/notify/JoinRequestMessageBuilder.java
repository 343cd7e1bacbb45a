/*
 * Formats the preview pair for a request to join a group, using the requester's name from a
 * NameValue plus the group name and optional note fixed at construction. The flag in first is
 * passed through, and the note decides which localized template is used.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * NameValue => Pair<Boolean, CharSequence>
 */
class JoinRequestMessageBuilder implements Func1<NameValue, Pair<Boolean, CharSequence>> {
    final SystemMessageFormatter helper;
    /**
     * May be null or empty; both count as no note.
     */
    final String note;
    final Context context;
    /**
     * Inserted as given; a null groupName is formatted by getString as the text null.
     */
    final String groupName;

    JoinRequestMessageBuilder(SystemMessageFormatter formatter, String note, Context context, String groupName) {
        helper = formatter;
        this.note = note;
        this.context = context;
        this.groupName = groupName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
        return buildJoinRequestMessage(nameValue);
    }

    public Pair<Boolean, CharSequence> buildJoinRequestMessage(NameValue nameValue) {
        String requester = nameValue.second.toString();
        // TextUtils.isEmpty is true for both null and "". For example, note "hi" selects the
        // with-note template with requester, groupName and hi, and a null note selects the
        // two-argument template.
        if (TextUtils.isEmpty(note)) {
            return Pair.create(nameValue.first,
                    context.getString(R.string.im_chat_request_join_group,
                            requester, groupName));
        } else {
            return Pair.create(nameValue.first,
                    context.getString(R.string.im_chat_request_join_group_with_note,
                            requester, groupName, note));
        }
    }
}
