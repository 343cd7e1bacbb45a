/*
 * Contract for a chat-list data source: the raw SDK conversation stream and the chat-list item
 * lists built from it.
 */
package com.nd.module_im.im.chatlist;

import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

public interface ConversationListSource {

    @NonNull
    Observable<List<IConversation>> observeConversations();

    Observable<List<ChatItemContract>> observeItems();
}
