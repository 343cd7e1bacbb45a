package com.nd.sdp.heartbeat;

import com.nd.sdp.buffer.HeartbeatPacket;

/**
 * Told by the heartbeat handler what happened to the heartbeats.
 */
public interface HeartbeatObserver {
    void onHeartbeatTimeout();

    /** The server probed us. */
    void onHeartbeatRequest(HeartbeatPacket packet);

    /** The server answered our heartbeat. */
    void onHeartbeatAck();
}
