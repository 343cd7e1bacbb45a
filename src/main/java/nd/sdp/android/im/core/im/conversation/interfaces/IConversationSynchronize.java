/*
 * Syncs the local conversation list with the server's conversation ids.
 */
package nd.sdp.android.im.core.im.conversation.interfaces;

import java.util.List;

public interface IConversationSynchronize {
    boolean isSynchronizeFinished();

    void syncConversation(List<String> conversationIdsServer);
}
