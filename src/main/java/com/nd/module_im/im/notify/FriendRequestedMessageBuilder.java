/*
 * Produces the preview pair for an incoming friend request, combining the requester's name from a
 * NameValue with the optional message in the JSON payload given at construction. The flag is
 * copied from first, and the payload message chooses between two localized templates.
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
class FriendRequestedMessageBuilder implements Func1<NameValue, Pair<Boolean, CharSequence>> {
    final SystemMessageFormatter helper;
    /**
     * Queried at call time, not at construction, so the text reflects the payload's state when the
     * mapping runs.
     */
    final JSONObject payload;
    final Context context;

    FriendRequestedMessageBuilder(SystemMessageFormatter formatter, JSONObject payload, Context context) {
        helper = formatter;
        this.payload = payload;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
        return buildFriendRequestedMessage(nameValue);
    }

    public Pair<Boolean, CharSequence> buildFriendRequestedMessage(NameValue nameValue) {
        String requester = nameValue.second.toString();
        // A missing key gives an empty string. For example, {"message":"hi"} uses the content
        // template with requester and hi, while {} or "" falls back to the requester-only
        // template.
        String message = payload.optString("message");
        if (TextUtils.isEmpty(message)) {
            return Pair.create(nameValue.first,
                    context.getString(R.string.im_chat_friend_requested, requester));
        } else {
            return Pair.create(nameValue.first,
                    context.getString(R.string.im_chat_friend_requested_content, requester, message));
        }
    }
}
