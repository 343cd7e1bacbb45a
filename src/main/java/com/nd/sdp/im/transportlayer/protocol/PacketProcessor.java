/*
 * Links the session layer to the IM packet format. It builds headers and packets from received
 * bytes, creates the PacketQueue and HeartbeatJob for a session, and routes each received packet.
 * Bodies are decoded through MessageUtils except for operations 3 and 4, and routing depends on
 * whether the manager is connected.
 */
package com.nd.sdp.im.transportlayer.protocol;

import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.job.HeartbeatJob;
import com.nd.sdp.im.transportlayer.job.PacketQueue;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.buffer.HeartbeatPacket;
import com.nd.sdp.buffer.OutgoingPacket;
import com.nd.sdp.transport.tcp.session.Session2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PacketProcessor implements com.nd.sdp.buffer.PacketProcessor {
    public static String TAG = "SDPPacketProcessor";

    /**
     * Three threads handle packets once connected, so the order in which packets are processed is
     * not fixed.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private ITransportLayerManager manager = null;

    public PacketProcessor(ITransportLayerManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public com.nd.sdp.buffer.PacketHeader createHeader(byte[] headerBytes, int totalLength) {
        return new PacketHeader(headerBytes, totalLength);
    }

    @Override
    public HeartbeatPacket createPacket(com.nd.sdp.buffer.PacketHeader header, byte[] bodyBytes) {
        // The header must be the PacketHeader made by createHeader.
        PacketHeader tHeader = (PacketHeader) header;
        int operation = tHeader.getOperation();
        Packet result = null;
        if (operation != 4 && operation != 3) {
            result = MessageUtils.decodePacket((byte) operation, bodyBytes, bodyBytes.length);
            result.setCallback(tHeader);
        } else {
            // operations 3 and 4 are passed on without decoding
            result = new Packet();
            result.setType(operation);
            result.setIndex(0);
            // Such packets carry no payload, index 0 and the header as callback.
            result.setCallback(tHeader);
        }
        return result;
    }

    @Override
    public OutgoingPacket createPacketQueue() {
        return new PacketQueue();
    }

    @Override
    public OutgoingPacket createHeartbeatJob() {
        return new HeartbeatJob();
    }

    @Override
    public void onPacketReceived(Session2 session, HeartbeatPacket packet) {
        Packet tpacket = (Packet) packet;
        // The session id is stored in the timestamp field and the session as handler, so later
        // handling can tell which session a packet came from.
        tpacket.setTimestamp(session.getId());
        tpacket.setHandler(session);
        if (false == manager.isConnected()) {
            // Before the connection is up, as during login, the packet is handled synchronously on
            // the receiving thread.
            MessageUtils.handleBody(tpacket);
        } else {
            executor.execute(new PacketDispatchTask(this, tpacket));
        }
    }
}
