/*
 * Closes the picture overlay's viewer when a recalled message has the same local message id as the
 * one on screen; recalls of any other message are ignored.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class RecallAction implements Action1<ISDPMessage> {
    final ChatItemViewBurn_Picture.PictureExternalView holder;

    RecallAction(ChatItemViewBurn_Picture.PictureExternalView holder) {
        this.holder = holder;
    }

    @Override
    public void call(ISDPMessage message) {
        if (holder.localMsgId.equals(message.getLocalMsgID())) {
            holder.fragment.exit();
        }
    }
}
