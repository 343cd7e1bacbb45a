/*
 * Like ReplaceObservableFunc, fetches the replacement observable for the pair's text and the bound
 * message, then maps each emitted pair through FlagAndFunc with the incoming flag. The result's
 * flag is true only if both the incoming and the replaced flags are true; e.g. incoming false and
 * a replaced (true, t) give (false, t).
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

class ReplaceWithFlagFunc implements Func1<Pair<Boolean, CharSequence>, Observable<Pair<Boolean, CharSequence>>> {

    final MessagePreviewBase owner;
    final ISDPMessage message;

    ReplaceWithFlagFunc(MessagePreviewBase owner, ISDPMessage message) {
        this.owner = owner;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> call(Pair<Boolean, CharSequence> bookFlagCharArgs) {
        boolean flag = bookFlagCharArgs.first;
        Observable<Pair<Boolean, CharSequence>> just = MultiLanguageItemPresenter.getReplaceObservable(message, bookFlagCharArgs.second);
        return just.map(new FlagAndFunc(this, flag));
    }
}
