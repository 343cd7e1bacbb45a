/*
 * Base class for the callbacks of one conversation. Each method has an empty body, so a subclass
 * overrides only the events it needs and the rest do nothing.
 */
package nd.sdp.android.im.sdk.im.observer;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Events of one conversation; override the ones of interest.
 */
public abstract class IConversationObserver {

    public IConversationObserver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Receives a whole batch as a list, whereas OnMessageReceivedEx receives one message per call.
     */
    public void OnAdditionalMessagesReceived(List<ISDPMessage> recvMessage) {
    }

    public void OnMessageReceivedEx(ISDPMessage recvMessage) {
    }

    public void OnMessageUpdate(ISDPMessage sdpMessage) {
    }

    public void OnMessageStatusChanged(ISDPMessage sdpMessage) {
    }

    public void onMessageSend(ISDPMessage sdpMessage) {
    }
}
