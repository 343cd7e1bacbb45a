package com.nd.sdp.im.transportlayer.protocol;

import com.nd.sdp.im.transportlayer.packet.request.LogoutPacket;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Logs out and closes the connection.
 */
class StopTask implements Runnable {

    private final IMConnection connection;

    StopTask(IMConnection connection) {
        this.connection = connection;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        connection.sendPacket(new LogoutPacket());
        connection.disconnect();
    }
}
