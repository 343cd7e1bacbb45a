package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.buffer.OutgoingPacket;
import com.nd.sdp.im.transportlayer.observer.ISessionAuth;

public interface IAuthProvider {
    OutgoingPacket createLoginPacket(String url, ISessionAuth connAuth);
}
