/*
 * Chat-list entry for an application-agent conversation: it opens the system chat screen and takes
 * its title from the agent contact cache.
 */
package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.IContactMemoryCache;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_System;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

public class AppAgentConversation extends BaseConversationItem {

    public AppAgentConversation(@NonNull IConversation conversation,
                                @NonNull String conversationKey) {
        super(conversation, conversationKey);
    }

    @Override
    public Class<? extends ChatFragment> getChatFragmentClass() {
        // Opening this entry shows the system chat fragment rather than a person-to-person one.
        return ChatFragment_System.class;
    }

    @Override
    @NonNull
    public Observable<CharSequence> getTitle(Context context, int type) {
        // The name is looked up by conversationKey in the AGENT cache, and each NameValue the
        // cache emits is converted to a CharSequence for display.
        IContactMemoryCache cache = ContactCacheManager.getInstance()
                .getCache(ContactCacheType.AGENT);
        return cache.getDisplayName(conversationKey)
                .map(NameValue.toCharSequence());
    }
}
