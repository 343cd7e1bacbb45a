/*
 * Turns a batch of PspGroupMsgs into SDP messages that the owner's view can show. Each message is
 * decoded with MessageDecoder.parseChatContent using the view's conversation id, the P2P chat type
 * and a packed creation time.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.PspGroupMsg;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsgs;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class PspGroupMsgMapper implements Func1<PspGroupMsgs, List<ISDPMessage>> {
    final PspGroupMessagePresenter owner;

    PspGroupMsgMapper(PspGroupMessagePresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ISDPMessage> call(PspGroupMsgs pspGroupMsgs) {
		return convert(pspGroupMsgs);
	}

    public List<ISDPMessage> convert(PspGroupMsgs pspGroupMsgs) {
        // An empty pspGroupMsgs list gives an empty result list.
        List<PspGroupMsg> msgs = pspGroupMsgs.pspGroupMsgs;
        List<ISDPMessage> messageList = new ArrayList<ISDPMessage>();
        for (PspGroupMsg msg : msgs) {
            // seconds of the creation time moved into the high 32 bits
            long msgTime = msg.getCreateTime() / 1000L << 32;
            int chatType = EntityGroupType.P2P.getValue();
            messageList.add(MessageDecoder.parseChatContent(msg.getContent(), owner.view.getConversationId(),
                    msg.getMesageId(), msgTime, 0L, "0", true, chatType));
        }
        return messageList;
    }
}
