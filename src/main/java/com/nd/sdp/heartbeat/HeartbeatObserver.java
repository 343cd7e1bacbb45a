package com.nd.sdp.heartbeat;

import com.nd.sdp.buffer.HeartbeatPacket;

public interface HeartbeatObserver {
    void onHeartbeatTimeout();

    void onHeartbeatRequest(HeartbeatPacket packet);

    void onHeartbeatAck();
    void onHeartbeatResponse(HeartbeatPacket arg0);
    void onReset();
}
