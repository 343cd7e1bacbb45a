package com.nd.module_im.viewInterface.menu.item;

/**
 * Menu entry acting on a recent conversation.
 */
public interface ConversationMenuItem extends MenuItem2 {
}
