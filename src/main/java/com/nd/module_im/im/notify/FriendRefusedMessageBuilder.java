/*
 * Produces the preview pair for a refused friend request, combining the name from a NameValue with
 * an optional reason read from the JSON payload held at construction. The flag in first is passed
 * through, and the payload's content decides which of two localized templates is used.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONObject;

import rx.functions.Func1;

/**
 * NameValue => Pair<Boolean, CharSequence>
 */
class FriendRefusedMessageBuilder implements Func1<NameValue, Pair<Boolean, CharSequence>> {
    final SystemMessageFormatter helper;
    /**
     * Read on every call, so a payload shared with other code must not change between building and
     * mapping.
     */
    final JSONObject payload;
    final Context context;

    FriendRefusedMessageBuilder(SystemMessageFormatter formatter, JSONObject payload, Context context) {
        helper = formatter;
        this.payload = payload;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
        return buildFriendRefusedMessage(nameValue);
    }

    public Pair<Boolean, CharSequence> buildFriendRefusedMessage(NameValue nameValue) {
        String handler = nameValue.second.toString();
        // optString yields an empty string when the key is absent. For example, {"content":"busy"}
        // selects the reason template with handler and busy, while {} or an empty content selects
        // the plain template with handler only.
        String content = payload.optString("content");
        if (TextUtils.isEmpty(content)) {
            return Pair.create(nameValue.first,
                    context.getString(R.string.im_chat_friend_refused, handler));
        } else {
            return Pair.create(nameValue.first,
                    context.getString(R.string.im_chat_friend_refused_reason, handler, content));
        }
    }
}
