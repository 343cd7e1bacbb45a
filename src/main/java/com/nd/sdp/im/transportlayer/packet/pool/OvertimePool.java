package com.nd.sdp.im.transportlayer.packet.pool;

import com.nd.sdp.im.transportlayer.packet.request.BasePacket;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Packets whose wait timed out, kept by seq so that a late response can still be matched.
 */
public class OvertimePool {
    private final ConcurrentHashMap<Integer, BasePacket> mPackets = new ConcurrentHashMap<Integer, BasePacket>();

    public OvertimePool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void add(BasePacket packet) {
        mPackets.put(packet.getSeq(), packet);
    }

    public BasePacket getPacket(int seq) {
        return mPackets.get(seq);
    }

    /** A late response arrived: the packet leaves the pool. */
    public void onResponse(BasePacket packet) {
        if (packet != null) {
            mPackets.remove(packet.getSeq());
        }
    }

    public void clear() {
        mPackets.clear();
    }
}
