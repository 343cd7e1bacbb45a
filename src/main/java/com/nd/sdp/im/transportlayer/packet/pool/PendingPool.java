/*
 * Queues packets in the order added while there is no connection. Every method locks the pool, and
 * getAllPackets returns a copy, so a caller can walk it while others keep adding.
 */
package com.nd.sdp.im.transportlayer.packet.pool;

import com.nd.sdp.im.transportlayer.packet.request.BasePacket;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Packets waiting for the connection, in the order they were made.
 */
public class PendingPool {
    private final List<BasePacket> mPackets = new ArrayList<BasePacket>();

    public PendingPool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Duplicates are kept; adding the same packet twice queues it twice.
     */
    public synchronized void add(BasePacket packet) {
        mPackets.add(packet);
    }

    public synchronized boolean isEmpty() {
        return mPackets.isEmpty();
    }

    public synchronized List<BasePacket> getAllPackets() {
        // The snapshot does not drain the pool; clear must be called separately, and anything
        // added in between is kept by the pool.
        return new ArrayList<BasePacket>(mPackets);
    }

    public synchronized void clear() {
        mPackets.clear();
    }
}
