package com.nd.module_im.im.bean.launcher;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.im.fragment.ChatFragment;

/**
 * A screen that opens chats itself (e.g. inside its own pane) instead of starting a chat activity.
 */
public interface ChatLauncher {
    /**
     * @param args     the chat extras, as ActivityUtil.getChatIntent puts them
     * @param fragment the chat fragment to show
     */
    void openChat(Context context, Bundle args, Class<? extends ChatFragment> fragment);
}
