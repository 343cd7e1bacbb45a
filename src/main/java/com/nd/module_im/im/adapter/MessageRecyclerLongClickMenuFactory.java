/*
 * Serves the history list as its long-click menu factory. Each call returns a new default
 * template, whatever the message or conversation.
 */
package com.nd.module_im.im.adapter;

import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.DefaultMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Long-click menus of the history list: the full set.
 */
class MessageRecyclerLongClickMenuFactory implements IMessageLongClickMenuTemplate.Factory {

    final MessageRecyclerAdapter adapter;

    MessageRecyclerLongClickMenuFactory(MessageRecyclerAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMessageLongClickMenuTemplate newTemplate() {
        // A fresh template on every call, so no menu state is shared between long presses.
        return new DefaultMessageLongClickMenuTemplate();
    }
}
