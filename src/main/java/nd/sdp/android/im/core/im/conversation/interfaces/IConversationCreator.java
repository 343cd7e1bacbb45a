package nd.sdp.android.im.core.im.conversation.interfaces;

import nd.sdp.android.im.core.im.conversation.ConversationBean;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;

/**
 * Makes the conversation object of one entity group type from its stored bean.
 */
public interface IConversationCreator {
    ConversationImpl createConversation(ConversationBean bean);
}
