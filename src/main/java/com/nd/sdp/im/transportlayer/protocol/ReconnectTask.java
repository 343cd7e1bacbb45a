package com.nd.sdp.im.transportlayer.protocol;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Drops the connection, waits the given milliseconds and connects again.
 */
class ReconnectTask implements Runnable {

    private final IMConnection connection;

    private final long interval;

    ReconnectTask(IMConnection connection, long interval) {
        this.connection = connection;
        this.interval = interval;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        connection.disconnect();
        try {
            Thread.sleep(interval);
        } catch (InterruptedException e) {
            return;
        }
        new ConnectTask(connection).run();
    }
}
