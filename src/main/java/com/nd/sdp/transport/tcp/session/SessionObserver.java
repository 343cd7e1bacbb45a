package com.nd.sdp.transport.tcp.session;

import com.nd.sdp.buffer.OutgoingPacket;

/**
 * Told by a session what happens on it.
 */
public interface SessionObserver {
    void onHeartbeatTimeout(Session2 session);

    /** The server answered a heartbeat. */
    void onHeartbeatReceived(Session2 session);

    /** Anything else came in. */
    void onMessageReceived(Session2 session);

    void onPacketSent(Session2 session, OutgoingPacket packet);

    void onPacketSendFailed(Session2 session, OutgoingPacket packet);

    void onDisconnected(long sessionId);
}
