package com.nd.sdp.im.transportlayer.packet.request;

import com.google.gson.GsonBuilder;
import com.nd.sdp.im.transportlayer.cache.PacketCache;
import com.nd.sdp.im.transportlayer.observer.LoginInfoManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A request kept in the packet cache until the server confirms it, so it survives reconnects.
 */
public abstract class CachedPacket extends BasePacket {

    protected PacketCache cacheManager = LoginInfoManager.getInstance().getPacketCache();

    protected int cacheId;

    public CachedPacket() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CachedPacket(PacketCache pktCache) {
        cacheManager = pktCache;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Kind of the packet in the cache. */
    public abstract int getMsgType();

    protected void persist() {
        cacheId = getSeq();
        cacheManager.put(cacheId, this);
    }

    /** A packet of this class from the JSON of its exposed fields. */
    public BasePacket restoreFrom(String gsonStr) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(gsonStr, getClass());
    }
}
