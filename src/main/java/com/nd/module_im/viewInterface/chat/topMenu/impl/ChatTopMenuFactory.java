/*
 * Collects top-menu entries for a chat screen and returns them in a configured order. Entries are
 * stored by their sort name, setSort records the wanted order of names, and buildChatTopMenu walks
 * that order to pick the stored entries.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenuFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatTopMenuFactory implements IChatTopMenuFactory {

    /**
     * One entry per sort name.
     */
    protected Map<String, IChatTopMenu> mChatTopMenuMap = new HashMap<>();

    protected List<String> mSort = new ArrayList<>();

    public ChatTopMenuFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addChatTopMenu(IChatTopMenu chatTopMenu) {
        if (chatTopMenu == null) {
            return ;
        }

        // A later entry with a sort name already in use is dropped, so the first one added wins.
        if (mChatTopMenuMap.containsKey(chatTopMenu.getSortName())) {
            return ;
        }

        mChatTopMenuMap.put(chatTopMenu.getSortName(), chatTopMenu);
    }

    @Override
    public List<IChatTopMenu> buildChatTopMenu() {
        List<IChatTopMenu> result = new ArrayList<>();

        // Example: order "history,file,forum" with only file and history added yields [history,
        // file]. Names with no entry are skipped, and a repeated name yields that entry twice.
        for (String sortName : mSort) {
            IChatTopMenu chatTopMenu = mChatTopMenuMap.get(sortName);
            if (chatTopMenu != null) {
                result.add(chatTopMenu);
            }
        }
        return result;
    }

    @Override
    public void setSort(String list) {
        // Tokens are not trimmed, and each call appends to the existing order; "file, history"
        // gives the name " history", which matches no entry.
        String[] split = list.split(",");
        mSort.addAll(Arrays.asList(split));
    }
}
