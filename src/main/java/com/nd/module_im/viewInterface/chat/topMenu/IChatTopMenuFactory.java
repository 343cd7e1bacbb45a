/*
 * Collects top-menu entries, takes their sort order as a string, and builds the entry list.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import java.util.List;

public interface IChatTopMenuFactory {
    void addChatTopMenu(IChatTopMenu chatTopMenu);

    List<IChatTopMenu> buildChatTopMenu();

    void setSort(String list);

}
