package com.nd.sdp.im.transportlayer;

import com.nd.sdp.imapp.fix.Hack;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

/**
 * Address helpers of the connectors.
 */
public class BaseConnector {

    public BaseConnector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected InetSocketAddress toSocketAddress(InetAddress address, int port) {
        return new InetSocketAddress(address, port);
    }

    /** All addresses of the host, or null when it can't be resolved. */
    protected InetAddress[] resolveHost(String host) {
        try {
            return InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
    }
}
