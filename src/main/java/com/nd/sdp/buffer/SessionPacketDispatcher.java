/*
 * Routes each decoded inbound frame either to the heartbeat handler or back to the packet
 * processor. onReceive first asks the processor to build a packet from the header and content, and
 * drops the frame when that returns null. Type-three and type-four packets go to the heartbeat
 * handler; every other packet goes to the processor's onPacketReceived together with the session.
 * The three collaborators are fixed at construction.
 */
package com.nd.sdp.buffer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.heartbeat.HeartbeatHandler;
import com.nd.sdp.transport.tcp.session.Session2;

public class SessionPacketDispatcher implements PacketReceiver {
    
    private Session2 session = null;
    
    private PacketProcessor packetProcessor = null;
    
    private HeartbeatHandler heartbeatManager = null;
    
    public SessionPacketDispatcher(Session2 session, PacketProcessor packetProcessor,
            HeartbeatHandler heartbeatManager) {
        super();
        // All three collaborators are required because onReceive and the helpers below dereference
        // them with no further checks. The message shows which of them were null.
        if (session == null || heartbeatManager == null || packetProcessor == null) {
            throw new IllegalArgumentException("Wrong Argument, Session:" + session
                    + " Heartbeat Manager:" + heartbeatManager + " PacketProcessor:"
                    + packetProcessor);
        }
        this.session = session;
        this.packetProcessor = packetProcessor;
        this.heartbeatManager = heartbeatManager;
        
        /**
         * 强制打开的
         */
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onReceive(PacketHeader header, byte[] content) {
        
        HeartbeatPacket packet = decodePacket(header, content);
        if (packet == null) {
            return;
        }
        if (packet.isTypeThree() || packet.isTypeFour()) {
            dispatchPacket(packet);
        }
        else {
            handleDecoded(packet);
        }
    }
    
    protected void dispatchPacket(HeartbeatPacket packet) {
        if (packet == null) {
            return;
        }
        // Type four is tested first, so a packet reporting both types counts as a received
        // heartbeat rather than a reset.
        if (packet.isTypeFour()) {
            heartbeatManager.onHeartbeatReceived(packet);
        }
        else if (packet.isTypeThree()) {
            heartbeatManager.reset(packet);
        }
    }
    
    protected HeartbeatPacket decodePacket(PacketHeader header, byte[] content) {
        return packetProcessor.createPacket(header, content);
    }
    
    protected void handleDecoded(HeartbeatPacket packet) {
        packetProcessor.onPacketReceived(session, packet);
    }
}
