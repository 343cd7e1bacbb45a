/*
 * Supplies chat-list items backed by the IM SDK's conversation stream. The first conversation list
 * passes straight through so the list appears at once, and later lists are debounced by 500 ms.
 * Each list then gets expiry timers from EndTimeTimerMapper, and its items are built by
 * ConversationListBuilder on the io scheduler.
 */
package com.nd.module_im.im.chatlist;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ConversationListProvider implements ConversationListSource {

    /**
     * Package-visible so that ConversationListBuilder can reach it through its owner.
     */
    ConversationItemFactory itemFactory;

    public ConversationListProvider() {
        itemFactory = new ConversationItemFactoryImpl();
    }

    @Override
    public Observable<List<ChatItemContract>> observeItems() {
        final Observable<List<IConversation>> conversationsObservable = observeConversations();
        // switchMap drops the timers scheduled for an older list as soon as a newer list arrives.
        return conversationsObservable.first()
                .mergeWith(conversationsObservable.skip(1).debounce(500, TimeUnit.MILLISECONDS))
                .switchMap(new EndTimeTimerMapper(this))
                .observeOn(Schedulers.io())
                .map(new ConversationListBuilder(this));
    }

    @Override
    @NonNull
    public Observable<List<IConversation>> observeConversations() {
        return _IMManager.instance.getObservableConversations();
    }
}
