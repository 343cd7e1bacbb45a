package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * What differs between a sent and a received audio item when it plays.
 */
public interface IAudioStragedy {
    void start(ISDPMessage message, Context context);

    void stop(Context context);
}
