package com.nd.module_im.im.widget.chat_listitem;

/**
 * Chat item that needs the id of the conversation it is shown in.
 */
public interface ChatItemContract {
    void setConversationId(String conversationId);
}
