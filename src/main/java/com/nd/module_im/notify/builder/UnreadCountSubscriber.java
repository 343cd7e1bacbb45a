/*
 * Emits one title string, then completes. The title is formatted from the remaining-messages
 * string resource with the overall unread count, which ConversationUtils reads at subscription
 * time. Neither the owner nor its message affects the result.
 */
package com.nd.module_im.notify.builder;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ConversationUtils;

import rx.Observable;
import rx.Subscriber;

class UnreadCountSubscriber implements Observable.OnSubscribe<CharSequence> {
    final BaseNotify owner;
    final Context context;

    UnreadCountSubscriber(BaseNotify owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super CharSequence> subscriber) {
        int count = ConversationUtils.getUnreadMessageCount();
        subscriber.onNext(context.getString(R.string.im_chat_notify_remain, count));
        subscriber.onCompleted();
    }

}
