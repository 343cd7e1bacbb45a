/*
 * Maps each entity group type to the getter that finds its conversations; the constructor
 * registers the agent getter for P2P, and register may replace it or add other types.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Finds conversations of one entity group type; P2P falls back to the agent getter.
 */
public class ConversationGetterFactory {
    private final ConcurrentHashMap<EntityGroupType, IConversationGetter> mGetters = new ConcurrentHashMap<EntityGroupType, IConversationGetter>();

    public ConversationGetterFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mGetters.put(EntityGroupType.P2P, new DefaultAgentConversationGetter());
    }

    public void register(EntityGroupType type, IConversationGetter getter) {
        mGetters.put(type, getter);
    }

    public IConversationGetter get(EntityGroupType type) {
        // A null type returns null at once, since ConcurrentHashMap throws on null keys; an
        // unregistered type also gives null.
        return type == null ? null : mGetters.get(type);
    }
}
