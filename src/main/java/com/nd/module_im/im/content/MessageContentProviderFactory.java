package com.nd.module_im.im.content;

import android.content.Context;

import com.nd.module_im.im.notify.MessageSummaryRenderer;
import com.nd.module_im.im.notify.MessageSummaryRendererFactory;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

/**
 * Notification texts come from the summary renderer of the message's kind: in a group the sender's
 * name goes first, elsewhere the detailed summary alone.
 */
public enum MessageContentProviderFactory {
    INSTANCE;

    MessageContentProviderFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the provider for the message, or null when no renderer knows its kind
     */
    public MessageContentProvider getProvider(ISDPMessage message) {
        final MessageSummaryRenderer renderer = MessageSummaryRendererFactory.INSTANCE.getRenderer(message);
        if (renderer == null) {
            return null;
        }
        return new MessageContentProvider() {
            @Override
            public Observable<CharSequence> getNotifyContent(Context context, ISDPMessage msg) {
                if (MessageUtils.isGroupMessage(msg) && !msg.isFromSelf()) {
                    return renderer.previewWithSender(context, msg, 0);
                }
                return renderer.detailedPreview(context, msg);
            }
        };
    }
}
