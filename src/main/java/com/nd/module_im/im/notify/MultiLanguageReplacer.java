/*
 * flatMap step of detailedPreview. For each (flag, text) pair it asks
 * MultiLanguageItemPresenter.getReplaceObservable for the message's replaced text, then maps every
 * result through FlagAndTextMapper so the original flag is ANDed with the result's own flag.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

class MultiLanguageReplacer implements Func1<Pair<Boolean, CharSequence>, Observable<Pair<Boolean, CharSequence>>>{
    final MessagePreviewBase host;
    final ISDPMessage message;

    MultiLanguageReplacer(MessagePreviewBase host, ISDPMessage message) {
        this.host = host;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> call(Pair<Boolean, CharSequence> orig) {
        // Captured before the replacement Observable runs, so each later result can still see the
        // original pair's flag.
        final boolean flag = orig.first;
        Observable<Pair<Boolean,CharSequence>> result = MultiLanguageItemPresenter.getReplaceObservable(message, orig.second)
                .map(new FlagAndTextMapper(this, flag));
        return result;
    }

}
