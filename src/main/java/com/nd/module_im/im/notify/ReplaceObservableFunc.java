/*
 * Rx step for flatMap that hands a pair's text and the bound message to
 * MultiLanguageItemPresenter.getReplaceObservable and returns that observable as is. The incoming
 * flag is not carried over; ReplaceWithFlagFunc is the variant that keeps it.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

/**
 * 替换消息内容
 */
class ReplaceObservableFunc implements Func1<Pair<Boolean, CharSequence>, Observable<Pair<Boolean, CharSequence>>> {

    final MessagePreviewBase owner;
    final ISDPMessage message;

    ReplaceObservableFunc(MessagePreviewBase owner, ISDPMessage message) {
        this.owner = owner;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> call(Pair<Boolean, CharSequence> bookFlagCharArgs) {
        return MultiLanguageItemPresenter.getReplaceObservable(message, bookFlagCharArgs.second);
    }
}
