package com.nd.sdp.im.transportlayer.protocol;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Connects and logs in on the connection's own thread.
 */
class ConnectTask implements Runnable {

    private final IMConnection connection;

    ConnectTask(IMConnection connection) {
        this.connection = connection;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        connection.connectAttempts++;
        connection.connect();
        if (connection.isConnected()) {
            connection.connectAttempts = 0;
        }
    }
}
