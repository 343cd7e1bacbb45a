/*
 * Maps entity group types to the receivers of their incoming messages; onMessageReceived asks it
 * for the receiver of each decoded message.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Receivers of incoming messages by entity group type; types without one use the person receiver.
 */
public class MessageReceiverFactory {
    private final ConcurrentHashMap<EntityGroupType, IMessageReceiver> mReceivers = new ConcurrentHashMap<EntityGroupType, IMessageReceiver>();
    private final IMessageReceiver mDefault = new PersonMessageReceiver();

    public MessageReceiverFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void register(EntityGroupType type, IMessageReceiver receiver) {
        mReceivers.put(type, receiver);
    }

    public IMessageReceiver getMessageReceiver(EntityGroupType type) {
        IMessageReceiver receiver = type == null ? null : mReceivers.get(type);
        // A null type or one never registered gets the single person receiver made with the
        // factory, so the result is never null.
        return receiver == null ? mDefault : receiver;
    }
}
