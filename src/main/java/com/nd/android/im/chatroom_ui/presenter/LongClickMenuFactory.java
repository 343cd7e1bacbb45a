/*
 * Supplies the chat-room message long-click menu to the adapter.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;

class LongClickMenuFactory implements IMessageLongClickMenuTemplate.Factory {

    final ChatRoomPresenter presenter;

    LongClickMenuFactory(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public IMessageLongClickMenuTemplate newTemplate() {
        // Each call builds a new ChatMessageLongClickMenus instead of sharing one instance.
        return new ChatMessageLongClickMenus();
    }
}
