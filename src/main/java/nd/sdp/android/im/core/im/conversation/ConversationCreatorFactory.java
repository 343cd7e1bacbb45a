/*
 * Maps entity group values to creators and builds a conversation from a bean, using the creator
 * registered for the bean's value. ConversationImpl.createInstance falls back here for values
 * other than P2P, GROUP and CNF.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.interfaces.IConversationCreator;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Creators of conversations for entity group types other than P2P and groups (chat rooms).
 */
public class ConversationCreatorFactory {
    private final ConcurrentHashMap<Integer, IConversationCreator> mCreators = new ConcurrentHashMap<Integer, IConversationCreator>();

    public ConversationCreatorFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void register(EntityGroupType type, IConversationCreator creator) {
        // Creators are keyed by the int value, so registering a type again replaces its creator; a
        // null creator makes ConcurrentHashMap throw.
        mCreators.put(type.getValue(), creator);
    }

    public ConversationImpl createConversation(ConversationBean bean) {
        IConversationCreator creator = mCreators.get(bean.getEntityGroupValue());
        // A value with no registered creator gives null rather than an exception.
        return creator == null ? null : creator.createConversation(bean);
    }
}
