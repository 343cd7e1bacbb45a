/*
 * Rx mapping step that turns a plain display name into a styled business-nickname string for a
 * person conversation's title.
 */
package com.nd.module_im.im.chatlist;

import android.content.Context;

import com.nd.sdp.android.ucx.BusinessNickNameHelper;

import rx.functions.Func1;

class BusinessNickNameMapper implements Func1<CharSequence, CharSequence> {
    final PersonConversation owner;
    final Context context;
    final int displayFlags;
    BusinessNickNameMapper(PersonConversation owner, Context context, int displayFlags) {
        this.owner = owner;
        this.context = context;
        this.displayFlags = displayFlags;
    }

    @Override
    public CharSequence call(CharSequence name) {
        // The incoming name is converted with toString, so a null name fails here; displayFlags is
        // the title type handed down from PersonConversation.getTitle.
        return BusinessNickNameHelper.getBusinessNickNameSpannableString(
                context,
                name.toString(),
                5,
                displayFlags);
    }
}
