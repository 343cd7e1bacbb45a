package com.nd.sdp.im.transportlayer.protocol;

import com.nd.sdp.buffer.PacketProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.session.TcpSession;
import com.nd.sdp.transport.tcp.session.Session2;
import com.nd.sdp.transport.tcp.session.SessionObserver;

/**
 * Makes the TCP sessions of the connection.
 */
class SessionFactory {

    private static final SessionFactory sInstance = new SessionFactory();

    SessionFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static SessionFactory getInstance() {
        return sInstance;
    }

    Session2 createSession(SessionObserver observer, PacketProcessor processor) {
        return new TcpSession(observer, processor);
    }
}
