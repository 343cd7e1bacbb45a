/*
 * Fixed heartbeat settings: idle time is watched in both directions with 30 000 ms thresholds,
 * with a 15 000 ms connect timeout and no read timeout.
 */
package com.nd.sdp.transport.session;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.tcp.session.HeartbeatConfig;
import com.nd.sdp.transport.tcp.state.IdleMode;

/**
 * Heartbeat after 30 s without traffic either way; 15 s to connect.
 */
public class DefaultHeartbeatConfig implements HeartbeatConfig {

    public DefaultHeartbeatConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IdleMode getIdleMode() {
        return IdleMode.Both;
    }

    @Override
    public int getConnectTimeout() {
        return 15 * 1000;
    }

    @Override
    public int getReadTimeout() {
        // SocketFactory passes this to setSoTimeout, where 0 makes reads block with no time limit.
        return 0;
    }

    @Override
    public long getRecvIdleTimeout() {
        return 30 * 1000;
    }

    @Override
    public long getSendIdleTimeout() {
        return 30 * 1000;
    }
}
