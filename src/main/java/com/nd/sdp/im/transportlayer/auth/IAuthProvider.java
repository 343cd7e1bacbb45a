package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.buffer.OutgoingPacket;
import com.nd.sdp.im.transportlayer.observer.ISessionAuth;
import com.nd.sdp.im.transportlayer.packet.Packet;

/**
 * Builds the login packet and encodes/decodes the frames of the connection.
 */
public interface IAuthProvider {
    OutgoingPacket createLoginPacket(String url, ISessionAuth connAuth);

    /** A whole frame of the given type holding the encoded body. */
    byte[] encodePacket(int typecode, byte[] protoBytes);

    Packet decodePacket(byte opCode, byte[] buffer, int contentLen);
}
