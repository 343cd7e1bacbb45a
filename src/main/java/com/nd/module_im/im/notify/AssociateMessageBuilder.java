/*
 * Builds the preview body for an associate message by putting the message's title into a localized
 * template. The result is emitted as a single-item Observable whose flag is always true, whereas
 * the NameValue builders copy their flag from the input.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 关联消息的消息体预览
 */
public class AssociateMessageBuilder extends MessagePreviewBase {
    public AssociateMessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildBody(Context context, ISDPMessage message) {
        return Observable.just(Pair.<Boolean, CharSequence>create(Boolean.valueOf(true), recallPreview(context, message)));
    }

    /**
     * The cast is unchecked, so any message that is not an IAssociateMessage throws
     * ClassCastException; only that type should be routed here.
     */
    protected String recallPreview(Context context, ISDPMessage message) {
        IAssociateMessage associateMessage = (IAssociateMessage) message;
        String title = associateMessage.getTitle();
        return context.getString(R.string.im_chat_associate_msgs_title, title);
    }
}
