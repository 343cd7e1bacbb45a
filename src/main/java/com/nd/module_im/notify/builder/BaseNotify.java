/*
 * Base class for notification data sources. load combines four observables into one map through
 * NotifyDataCombiner: the chatter's avatar, the subclass's content text, the unread-count title
 * and the intent that opens the chat. Subclasses supply the content text and the chat class that
 * the intent targets. The shared message field is read by the subscriber and combiner helpers.
 */
package com.nd.module_im.notify.builder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.notify.NotificationDataSource;
import com.nd.module_im.common.singleton.AvatarManger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public abstract class BaseNotify implements NotificationDataSource {

    protected ISDPMessage message;

    public BaseNotify(ISDPMessage message) {
        this.message = message;
    }

    protected abstract Class<?> getChatClass();

    /**
     * Resolves the conversation from the message's conversation id and asks AvatarManger for a
     * bitmap, using the conversation's chatter entity and chatter URI.
     */
    private Observable<? extends Bitmap> loadChatterAvatar(final Context context) {
        String conversationId = message.getConversationId();
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        String chatterURI = conversation.getChatterURI();
        MessageEntity chatterEntity = conversation.getChatterEntity();

        return AvatarManger.instance.getAvatarBitmapObservable(chatterEntity, context, chatterURI);
    }

    @Override
    public Observable<ArrayMap<String, Object>> load(final Context context) {
        // combineLatest emits only after every source has produced at least one item, so if any
        // one of the four never emits, no map is built.
        return Observable.combineLatest(
                loadChatterAvatar(context),
                getContentText(context),
                createUnreadObservable(context),
                createIntentObservable(context),
                new NotifyDataCombiner(this));
    }

    protected abstract Observable<CharSequence> getContentText(Context context);

    /**
     * Observable.create defers the work until subscription, so the chat class and chatter URI are
     * looked up only when load's result is subscribed.
     */
    protected Observable<Intent> createIntentObservable(Context context) {
        return Observable.create(new ChatIntentSubscriber(this, context));
    }

    protected Observable<CharSequence> createUnreadObservable(Context context) {
        return Observable.create(new UnreadCountSubscriber(this, context));
    }

}
