/*
 * Finds the conversation of an agent id for one entity group type.
 */
package nd.sdp.android.im.core.im.conversation.interfaces;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface IConversationGetter {
    IConversation getConversation(String agentId);
}
