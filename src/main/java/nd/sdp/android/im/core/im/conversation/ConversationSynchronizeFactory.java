/*
 * Keeps one conversation synchroniser per kind key, handed in by register and read back by
 * getSynchronizeInterface. Both methods lock the instance, so the plain HashMap is never used by
 * two threads at once. Only the public number kind is created on demand.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.PspConversationSynchronize;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;

/**
 * The conversation list synchroniser of each kind (public accounts, groups), one per kind.
 */
public class ConversationSynchronizeFactory {
    private final Map<Object, IConversationSynchronize> mSynchronizers = new HashMap<Object, IConversationSynchronize>();

    public ConversationSynchronizeFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized void register(Enum<?> type, IConversationSynchronize synchronize) {
        mSynchronizers.put(type, synchronize);
    }

    public synchronized IConversationSynchronize getSynchronizeInterface(Enum<?> type) {
        IConversationSynchronize s = mSynchronizers.get(type);
        // Any other unregistered kind returns null; the created synchroniser is stored so later
        // calls share it.
        if (s == null && type == nd.sdp.android.im.sdk.im.enumConst.MessageEntity.PUBLIC_NUMBER) {
            s = new PspConversationSynchronize();
            mSynchronizers.put(type, s);
        }
        return s;
    }
}
