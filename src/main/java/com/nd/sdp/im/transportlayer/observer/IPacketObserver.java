/*
 * Callbacks for transport events: open, close and reset, received packets, and the outcome of each
 * sent packet (finished, failed, timed out). Separate calls cover an unresponsive auth packet, an
 * ack timeout and a flush request.
 */
package com.nd.sdp.im.transportlayer.observer;

import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.im.transportlayer.packet.request.BasePacket;

public interface IPacketObserver {
    void onTransportClosed();

    void onPacketReceived(Packet packet);

    void onPacketSendFinished(BasePacket packet);

    void onTransportReady();

    void onPacketSendFailed(BasePacket basePacket);

    void onFlushRequested();

    void onPacketSendOverTime(BasePacket basePacket);

    void onAuthPacketUnresponsive();

    void onAckPacketTimeout();

    void onTransportReset();
}
