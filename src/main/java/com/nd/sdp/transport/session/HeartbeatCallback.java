/*
 * Forwards heartbeat events to a TcpSession, acting only while the session's state is Connected.
 * Events that arrive while connecting or after a disconnect are ignored. A heartbeat request also
 * counts as received traffic for the observer, and it is answered by queueing the processor's
 * heartbeat job through offerPacket.
 */
package com.nd.sdp.transport.session;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.heartbeat.HeartbeatObserver;
import com.nd.sdp.buffer.HeartbeatPacket;
import com.nd.sdp.buffer.OutgoingPacket;
import com.nd.sdp.transport.tcp.state.ConnectionState;

/**
 * 心跳回调接口实现类
 */
class HeartbeatCallback implements HeartbeatObserver {
    
    final TcpSession session;
    
    HeartbeatCallback(TcpSession c) {
        session = c;
        
        /**
         * 强制打开的
         */
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onHeartbeatTimeout() {
        if (session.state == ConnectionState.Connected) {
            session.observer.onHeartbeatTimeout(session);
        }
    }
    
    @Override
    public void onHeartbeatRequest(HeartbeatPacket packet) {
        if (session.state == ConnectionState.Connected) {
            session.observer.onMessageReceived(session);
            // A null job raises IllegalArgumentException, which propagates to whatever invoked
            // this callback.
            OutgoingPacket heartbeatPacket = session.packetProcessor.createHeartbeatJob();
            if (heartbeatPacket == null) {
                throw new IllegalArgumentException(
                        "please make sure implement generateHeartbeatRequestPacket Method");
            }
            session.offerPacket(heartbeatPacket);
        }
        
    }
    
    @Override
    public void onHeartbeatAck() {
        if (session.state == ConnectionState.Connected) {
            session.observer.onHeartbeatReceived(session);
        }
    }
}
