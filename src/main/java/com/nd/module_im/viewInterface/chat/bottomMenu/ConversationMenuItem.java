package com.nd.module_im.viewInterface.chat.bottomMenu;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Dynamic entries of the chat bottom menu that act on the current conversation.
 */
public final class ConversationMenuItem {

    /**
     * Handles the click on such an entry; the type is the action the entry was registered with.
     */
    public interface ConversationMenuCallback extends DynamicFunction.DynamicFunctionListener {
    }

    private ConversationMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
