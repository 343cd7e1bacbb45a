package com.nd.sdp.transport.tcp.heartbeat;

import com.nd.sdp.heartbeat.HeartbeatHandler;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The periodic tick that lets the heartbeat handler check for idle time.
 */
public class HeartbeatTask implements Runnable {

    private final HeartbeatHandler handler;

    public HeartbeatTask(HeartbeatHandler handler) {
        this.handler = handler;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        try {
            handler.checkIdle();
        } catch (Exception e) {
            // an exception would cancel the schedule
            e.printStackTrace();
        }
    }
}
