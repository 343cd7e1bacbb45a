package com.nd.sdp.im.transportlayer.cache;

import com.nd.sdp.im.transportlayer.packet.request.BasePacket;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Packets kept until the server confirms them; they are sent again each time the connection is
 * ready.
 */
public class PacketCache {

    private final ConcurrentHashMap<Integer, BasePacket> mPackets = new ConcurrentHashMap<Integer, BasePacket>();

    public PacketCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void put(int id, BasePacket packet) {
        mPackets.put(id, packet);
    }

    public void remove(int id) {
        mPackets.remove(id);
    }

    public Map<Integer, BasePacket> getPackets() {
        return new HashMap<Integer, BasePacket>(mPackets);
    }
}
