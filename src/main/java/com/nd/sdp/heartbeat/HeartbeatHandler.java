/*
 * Contract for tracking heartbeats: idle checks, received and sent heartbeat packets, receive
 * marks and resets with a reason.
 */
package com.nd.sdp.heartbeat;

import com.nd.sdp.buffer.HeartbeatPacket;
import com.nd.sdp.buffer.OutgoingPacket;

/**
 * Heartbeat bookkeeping of one session.
 */
public interface HeartbeatHandler {
    void checkIdle();

    void onHeartbeatReceived(HeartbeatPacket packet);

    void onHeartbeatSent(OutgoingPacket packet);

    void reset(Object reason);

    void markRecv();
}
