/*
 * Tracks sent packets that are waiting for a response, indexed by their seq. Lookups and removals
 * go by seq, and getAllPackets hands out a snapshot so callers can iterate while other threads add
 * or remove.
 */
package com.nd.sdp.im.transportlayer.packet.pool;

import com.nd.sdp.im.transportlayer.packet.request.BasePacket;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Packets sent and waiting for their response, by seq.
 */
public class AckingPool {
    private final ConcurrentHashMap<Integer, BasePacket> mPackets = new ConcurrentHashMap<Integer, BasePacket>();

    public AckingPool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void add(BasePacket packet) {
        // A second packet with the same seq replaces the first, so at most one packet per seq is
        // tracked.
        mPackets.put(packet.getSeq(), packet);
    }

    public BasePacket getPacket(int seq) {
        return mPackets.get(seq);
    }

    public BasePacket remove(int seq) {
        // Returns the removed packet, or null when no packet has that seq.
        return mPackets.remove(seq);
    }

    public boolean isEmpty() {
        return mPackets.isEmpty();
    }

    public Collection<BasePacket> getAllPackets() {
        // A copy, so it can be iterated or kept while the pool changes; it does not reflect later
        // changes.
        return new ArrayList<BasePacket>(mPackets.values());
    }

    public void clear() {
        mPackets.clear();
    }
}
