/*
 * List item for a person-to-person conversation. Its title comes from the business nickname cache.
 * observeMuted reports a flag built by combineReceiptState from three streams: the peer's receipt
 * message id, the unread count and the message id from the conversation summary. The flag is
 * recomputed whenever one of them changes, once all three have emitted.
 */
package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.contactCache.BusinessNickNameCacheManager;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

import rx.Observable;

public class PersonConversation extends BaseConversationItem {

    public PersonConversation(@NonNull IConversation conversation,
                              @NonNull String conversationKey) {
        super(conversation, conversationKey);
    }

    private Observable<Long> receiptMsgIds(IConversation_P2P p2p) {
        /* 回执发生变化*/
        Observable<Long> notifier = p2p.getReceiptObservable()
                .switchMap(new ReceiptToMsgIdMapper(this));
        /* 加上初始值*/
        return notifier.mergeWith(Observable.create(new ReceiptMsgIdOnSubscribe(this, p2p)));
    }

    @Override
    public Class<? extends ChatFragment> getChatFragmentClass() {
        return ChatFragment_P2P.class;
    }

    @Override
    @NonNull
    public Observable<CharSequence> getTitle(final Context context, int type) {
        // type is passed through to BusinessNickNameMapper as its display flags.
        return BusinessNickNameCacheManager.getInstance()
                .getNameWithBusinessNameObservable(conversationKey)
                .map(new BusinessNickNameMapper(this, context, type));
    }

    /*
    由回执消息ID、未读数与摘要中的消息ID组合得出状态，300毫秒去抖
     */
    @NonNull
    public Observable<Boolean> combineReceiptState(final IConversation_P2P p2p,
                                                   Observable<ArrayMap<String, Object>> summary) {

        Observable<Long> receiptMsgIds = receiptMsgIds(p2p);

        /*
        * 摘要中的消息ID，不满足条件时为-1
        * */
        Observable<Long> firstUnreadMsgIds = summary.filter(new NonEmptyMapFilter(this))
                .switchMap(new UnreadMsgIdMapper(this, p2p));

        // combineLatest waits for a value from each stream; the 300 ms debounce then emits only
        // the last state of a quick burst of changes.
        return Observable.combineLatest(receiptMsgIds, getUnreadCount(), firstUnreadMsgIds,
                new ReceiptVisibilityCombiner(this)).debounce(300, TimeUnit.MILLISECONDS);
    }

    @Override
    public Observable<Boolean> observeMuted(Context context, int flag) {
        // The cast requires this item to wrap an IConversation_P2P; the factory builds this class
        // for PERSON entities.
        IConversation_P2P conversationP2P = (IConversation_P2P) getConversation();
        Observable<ArrayMap<String, Object>> summary = loadSummaries(context, flag);
        return combineReceiptState(conversationP2P, summary);
    }
}
