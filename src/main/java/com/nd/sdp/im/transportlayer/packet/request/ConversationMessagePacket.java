/*
 * Adds the message a cached request concerns and a second cache and cache id. These mirror the
 * cache and id the base class keeps.
 */
package com.nd.sdp.im.transportlayer.packet.request;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.cache.PacketCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A cached request about one conversation message.
 */
public abstract class ConversationMessagePacket extends CachedPacket {

    protected IMessage message;

    protected PacketCache msgCacheManager;

    protected int msgCacheId;

    public ConversationMessagePacket(IMessage message) {
        this.message = message;
        // Copies the cache the implicit super constructor took from LoginInfoManager.
        msgCacheManager = cacheManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConversationMessagePacket(PacketCache pktCache) {
        super(pktCache);
        // The message is left null on this path.
        msgCacheManager = pktCache;
    }

    @Override
    protected void persist() {
        super.persist();
        // Read after super.persist, which sets cacheId from the seq; before it, cacheId is still
        // 0.
        msgCacheId = cacheId;
    }
}
