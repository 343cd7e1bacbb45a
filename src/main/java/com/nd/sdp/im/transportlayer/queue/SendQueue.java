package com.nd.sdp.im.transportlayer.queue;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Lock the senders wait on for room in the acking pool.
 */
public class SendQueue {

    public SendQueue() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized void wakeUp() {
        notifyAll();
    }
}
