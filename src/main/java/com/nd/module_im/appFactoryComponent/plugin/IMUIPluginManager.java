/*
 * Enum singleton that, when first used, tries to create the chat room plugin entry by reflection
 * from its class name and keeps it only if creation returns non-null. init passes the context to
 * every kept entry, so it does nothing when creation failed.
 */
package com.nd.module_im.appFactoryComponent.plugin;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.IMReflectUtils;

/**
 * 插件管理器.
 */
public enum  IMUIPluginManager {
    INSTANCE;

    /** 插件-聊天室. */
    static final String PLUGIN_CHAT_ROOM = "com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomFunction";

    /**
     * Filled only in the constructor, so each init call sees the same entries.
     */
    private List<IIMPluginUIEntry> mEntryList = new ArrayList<>();

    IMUIPluginManager() {
        IIMPluginUIEntry chatRoom = (IIMPluginUIEntry) IMReflectUtils.createInstanceByName(PLUGIN_CHAT_ROOM); // 聊天室
        if (chatRoom != null) {
            mEntryList.add(chatRoom);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(Context context) {
        for ( IIMPluginUIEntry entry: mEntryList ) {
            entry.init(context);
        }
    }
}
