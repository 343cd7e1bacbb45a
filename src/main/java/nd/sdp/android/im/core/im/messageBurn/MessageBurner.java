/*
 * Keeps a per-conversation registry of burn-after-reading messages, keyed by local message id.
 * Lookups load a message from the database on demand and register a wrapper only for burn messages
 * from others that are not recalled. startTiming marks the wrapper read, ensures the shared
 * one-second timer in MessageBurnerFactory is running and deletes the stored copy. That timer
 * calls timing, which counts down each read wrapper and, at zero, drops it from the map and
 * deletes it from the conversation.
 */
package nd.sdp.android.im.core.im.messageBurn;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class MessageBurner implements IMessageBurner {
    private String conversationId;

    /**
     * This map is concurrent because timing runs from the factory's interval timer while the other
     * methods may run on callers' threads.
     */
    private final ConcurrentHashMap<String, BurningMessage> burningMessages = new ConcurrentHashMap<>();

    public MessageBurner(@NonNull String conversationId) {
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear() {
        burningMessages.clear();
    }

    public @NonNull
    List<ISDPMessage> getBurningMessage() {
        // Works on a snapshot and returns only read (started) wrappers. Wrappers created just by
        // lookups stay hidden.
        List<BurningMessage> messageWrappers = new ArrayList<>(burningMessages.values());
        List<ISDPMessage> result = new ArrayList<>();
        for (BurningMessage wrapper : messageWrappers) {
            if (wrapper.isRead()) {
                result.add(wrapper.getMessage());
            }
        }
        return result;
    }

    protected @Nullable
    BurningMessage getBurningMessage(String messageId) {
        if (messageId == null) {
            return null;
        } else {
            BurningMessage burningMessage = burningMessages.get(messageId);
            if (burningMessage == null) {
                SDPMessageImpl message = MessageDbOperator.getMessageByLocalMsgId(conversationId, messageId);
                // Own messages and recalled messages (recall succeeded or received) never get a
                // countdown. For them the public methods return null, 0 or false.
                if (message != null && message.isBurn() && !message.isFromSelf()
                        && message.getRecallFlag() != RecallFlag.RECALL_SUCCESS.getValue()
                        && message.getRecallFlag() != RecallFlag.RECALL_RECEIVED.getValue()) {
                    burningMessage = new BurningMessage(message);
                    // Cached so later lookups skip the database for this id.
                    burningMessages.put(messageId, burningMessage);
                } else {
                    return null;
                }
            }
            return burningMessage;
        }
    }

    @Override
    public ISDPMessage getMessage(String messageId) {
        // Reads only the cache and never the database, so it returns null for a message not yet
        // looked up through the other methods.
        BurningMessage bm = burningMessages.get(messageId);
        return bm != null ? bm.getMessage() : null;
    }

    @Override
    public int getRemainTime(String messageId) {
        BurningMessage burningMessage = getBurningMessage(messageId);
        // The result 0 means either an expired countdown or a message that is not eligible to
        // burn.
        return burningMessage == null ? 0 : burningMessage.getRemainTime();
    }

    @Override
    public Observable<Integer> getRemainTimeObservable(String messageId) {
        BurningMessage burningMessage = getBurningMessage(messageId);
        // Returns null rather than an empty observable, so callers must check for it.
        return burningMessage == null ? null : burningMessage.getRemainTimeObservable();
    }

    @Override
    public boolean isBurning(String messageId) {
        if (messageId == null) {
            return false;
        } else {
            BurningMessage burningMessage = burningMessages.get(messageId);
            // Becomes true once startTiming has run and stays true after stopTiming, because read
            // is never reset.
            return burningMessage == null ? false : burningMessage.isRead();
        }
    }

    public void remove(String messageId) {
        if (messageId != null) {
            burningMessages.remove(messageId);
        }
    }

    @Override
    public void startTiming(String messageId) {
        BurningMessage burningMessage = getBurningMessage(messageId);
        if (burningMessage != null) {
            burningMessage.startTiming();
            // Deleting the stored row means that once the wrapper leaves the map, a later lookup
            // finds nothing in the database and returns null.
            MessageBurnerFactory.INSTANCE.startTimer();
            MessageDbOperator.deleteMessage(burningMessage.getMessage());
            _IMManager.instance.getCoreOperator().burnMessage(burningMessage.getMessage());
        }
    }

    @Override
    public boolean stopTiming(String messageId) {
        BurningMessage burningMessage = getBurningMessage(messageId);
        if (burningMessage != null) {
            burningMessage.stopTiming();
            // Returns true whenever an eligible wrapper exists, even if it was never started.
            return true;
        } else {
            return false;
        }
    }

    public void timing() {
        List<BurningMessage> messageWrappers = new ArrayList<>(burningMessages.values());
        for (BurningMessage burningMessage : messageWrappers) {
            if (burningMessage.isRead()) {
                burningMessage.timing();
                // For example, a read wrapper at 1 drops to 0 on this tick and is removed and
                // deleted. A stopped wrapper is not decremented, so it is never removed here.
                if (burningMessage.getRemainTime() <= 0) {
                    burningMessages.remove(burningMessage.getMessage().getLocalMsgID());
                    IConversation conversation = _IMManager.instance.getConversation(conversationId);
                    if (conversation != null) {
                        conversation.deleteMessage(burningMessage.getMessage());
                    }
                }
            }
        }
    }
}
