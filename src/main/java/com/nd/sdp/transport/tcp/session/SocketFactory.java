/*
 * Creates unconnected TCP sockets with keep-alive on and Nagle's delay off, taking the read
 * timeout from the session's HeartbeatConfig. One shared instance is kept in sInstance, although
 * the public constructor also allows others.
 */
package com.nd.sdp.transport.tcp.session;

import com.nd.sdp.imapp.fix.Hack;

import java.net.Socket;
import java.net.SocketException;

/**
 * Makes the plain TCP sockets of the sessions.
 */
public class SocketFactory {

    private static final SocketFactory sInstance = new SocketFactory();

    public SocketFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SocketFactory getInstance() {
        return sInstance;
    }

    public Socket createSocket(HeartbeatConfig config) throws SocketException {
        Socket socket = new Socket();
        socket.setKeepAlive(true);
        socket.setTcpNoDelay(true);
        socket.setSoTimeout(config.getReadTimeout());
        return socket;
    }
}
