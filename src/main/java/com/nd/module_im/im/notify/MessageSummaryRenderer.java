package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

/**
 * Renders the text shown for a message in the recent list, notifications and forward previews.
 */
public interface MessageSummaryRenderer {
    Observable<CharSequence> previewWithSender(Context context, ISDPMessage message, int emoticonSize);

    Observable<Pair<Boolean, CharSequence>> previewWithFallback(Context context, ISDPMessage message, int emoticonSize);

    Observable<CharSequence> shortPreview(Context context, ISDPMessage message);

    Observable<CharSequence> detailedPreview(Context context, ISDPMessage message);
}
