/*
 * Maps each method id to the receiver for the server's pushes with that id. The constructor
 * registers the inbox-arrival receiver; later register calls add more.
 */
package com.nd.sdp.im.transportlayer.packet.receiver;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Push receivers by method id.
 */
public class ReceiverRegistry {

    private final ConcurrentHashMap<Integer, PacketReceiver> mReceivers = new ConcurrentHashMap<Integer, PacketReceiver>();

    public ReceiverRegistry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        register(InboxMsgArrivedReceiver.METHOD_ID, new InboxMsgArrivedReceiver());
    }

    public void register(int methodId, PacketReceiver receiver) {
        // Registering an id again replaces its earlier receiver.
        mReceivers.put(methodId, receiver);
    }

    public PacketReceiver getReceiver(int methodId) {
        // Null when no receiver has that id.
        return mReceivers.get(methodId);
    }
}
