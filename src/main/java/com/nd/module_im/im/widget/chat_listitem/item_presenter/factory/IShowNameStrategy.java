package com.nd.module_im.im.widget.chat_listitem.item_presenter.factory;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Decides whether a chat item shows its sender's name.
 */
public interface IShowNameStrategy {
    boolean isShowName(ISDPMessage message);
}
