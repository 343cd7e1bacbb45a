package com.nd.module_im.im.widget.chat_bottom;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.widget.popView.QuickReplyPopup;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

class ReplySendListener implements QuickReplyPopup.ReplySelectListener {
    final ChatBottomView view;

    ReplySendListener(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReplySelected(int position, String content) {
        if (view.conversation != null) {
            EventAspect.triggerEvent("IM_talk_input", "快捷回复");
            ISDPMessage message; //消息
            // The first reply reuses the pending message when no at-target is set or its content
            // equals the first one. Any other reply becomes a new text message that follows the
            // current burn setting.
            if (position == 0 && view.pendingMessage != null
                    && (view.atUids == null || content.equals(view.atUids[0]))) {
                message = view.pendingMessage;
            } else {
                boolean isBurn = view.burnSettings.isBurnEnabled();
                message = MessageFactory.createTextMessage(content).setIsBurn(isBurn).create();
            }

            view.conversation.sendMessage(message);
            // Panels are closed only after a send; with no conversation, nothing is sent and the
            // panels stay open.
            view.dismissPanels();
        }
    }

}
