/*
 * MessagePreviewBase variant whose body is the message's raw text paired with flag true.
 * previewWithFallback maps each result pair through SummaryFunc and detailedPreview maps through
 * DetailedSummaryFunc, both built with this builder, the message and the context.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class PlainTextBuilder extends MessagePreviewBase {

    public PlainTextBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null message gives a null text, so the body pair then carries null.
     */
    protected String recallPreview(Context context, ISDPMessage isdpMessage) {
        return null == isdpMessage ? null : isdpMessage.getRawMessage();
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildBody(
            final Context context, ISDPMessage isdpMessage) {
        Pair<Boolean, CharSequence> bookBodyPair = Pair.create(true, (CharSequence)recallPreview(context,isdpMessage));
        return Observable.just(bookBodyPair);
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> previewWithFallback(Context context,
                                                                       ISDPMessage message, int flags) {
        // The summary step runs after the base pipeline, so it sees the pair that pipeline
        // produced.
        return super.previewWithFallback(context, message, flags).map(new SummaryFunc(this,message,context));
    }

    @Override
    public Observable<CharSequence> detailedPreview(Context context, ISDPMessage message) {
        return super.detailedPreview(context, message).map(new DetailedSummaryFunc(this,message,context));
    }
}
