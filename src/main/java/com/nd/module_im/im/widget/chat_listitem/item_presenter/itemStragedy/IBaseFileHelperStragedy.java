package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * What differs between a sent and a received file item: what the failure icon does.
 */
public interface IBaseFileHelperStragedy {
    void setMessage(ISDPMessage message);

    void failedIconClick();
}
