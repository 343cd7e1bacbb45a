/*
 * Closes a burn-after-reading video viewer when an observed message matches the one it shows. call
 * casts each emitted item to ISDPMessage and compares its local id with the holder's localMsgId.
 * Only on a match does it call exit on the holder's fragment.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class BurnExitAction implements Action1 {

    final ChatItemViewBurn_Video.VideoExternalView holder;

    BurnExitAction(ChatItemViewBurn_Video.VideoExternalView holder) {

        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void exitIfSameMessage(ISDPMessage message) {
        // The holder's localMsgId is dereferenced first, so it must be set before any message
        // arrives; a null id from the message just fails the match.
        if (holder.localMsgId.equals(message.getLocalMsgID())) {
            holder.fragment.exit();
        }
    }

    @Override
    public void call(Object message) {
        // Anything other than an ISDPMessage emitted to this action throws ClassCastException
        // here.
        this.exitIfSameMessage((ISDPMessage) message);
    }

}
