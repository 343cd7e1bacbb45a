package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Events of the whole IM: messages of any conversation, the connection, forced log-off.
 */
public interface IIMObserver {
    void onMessageReceived(ISDPMessage sdpMessage);

    void onMessageSend(ISDPMessage sdpMessage);

    void onMessageDeleted(ISDPMessage sdpMessage, String originCoversationId);

    void onMessageRecalled(ISDPMessage sdpMessage);

    void onIMConnectionStatusChanged(IMConnectionStatus imConnectionStatus);

    void onForceOffLine();
}
