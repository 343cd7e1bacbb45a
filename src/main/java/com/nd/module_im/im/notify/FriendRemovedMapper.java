/*
 * Turns a contact-cache NameValue into the friend-removed notice. The name is formatted into
 * im_chat_friend_removed, and the NameValue's first value is carried over as the pair's flag.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class FriendRemovedMapper implements Func1<NameValue,Pair<Boolean, CharSequence>> {
    final SystemMessageFormatter renderer;
    final Context context;

    FriendRemovedMapper(SystemMessageFormatter renderer, Context context) {
        this.renderer = renderer;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue nv) {
        // nv.second must be non-null, because its toString is the name shown.
        String name = nv.second.toString();

        Pair<Boolean, CharSequence> result = Pair.create(
                nv.first,
                context.getString(R.string.im_chat_friend_removed, name));
        return result;
    }

}
