package com.nd.sdp.transport.tcp.session;

import com.nd.sdp.transport.tcp.state.IdleMode;

/**
 * Socket and heartbeat settings of a session; times in milliseconds.
 */
public interface HeartbeatConfig {
    IdleMode getIdleMode();

    int getConnectTimeout();

    int getReadTimeout();

    long getRecvIdleTimeout();

    long getSendIdleTimeout();
}
