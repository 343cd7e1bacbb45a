/*
 * Takes one decoded incoming message for an entity group type's handling.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

public interface IMessageReceiver {
    void onReceiveMessage(SDPMessageImpl sdpMessage);
}
